#!/usr/bin/env bash
# Developer tool (not part of the build): compiles every file to list what each one lacks.
# usage: trial.sh REPO  -- compiles EVERY source file (admitted or not) with kotlinc, to list each file's own
# errors; writes REPO/target/trial-errors.txt ("path: (line, col) message", paths under src/main/java).
# Kotlin only: javac errors show only once kotlinc passes (converge.sh finds them). Changes nothing tracked.
set -u
R=${1:-.}; cd "$R"
echo '**/*.kt' > build/admit/zz-trial.txt; echo '**/*.java' >> build/admit/zz-trial.txt
mvn -B -q -o compile > target/trial.log 2>&1; rc=$?
rm -f build/admit/zz-trial.txt
grep -E "^\[ERROR\] /.*generated-sources/admitted/" target/trial.log | sed -E 's#^\[ERROR\] /.*generated-sources/admitted/##' | sort -u > target/trial-errors.txt
echo "rc=$rc; errors: $(wc -l < target/trial-errors.txt) in $(cut -d: -f1 target/trial-errors.txt | sort -u | wc -l) files (target/trial-errors.txt)"
