#!/usr/bin/env bash
# Developer tool (not part of the build).
# usage: grow.sh REPO -- adds to the committed admission lists whatever more compiles; never removes a committed line.
set -u
R=$1; cd "$R"; T=/tmp/grow.$$; mkdir -p $T target
git checkout -q build/admit
cp -r build/admit $T/base
echo '**/*.kt' > build/admit/zz-trial.txt; echo '**/*.java' >> build/admit/zz-trial.txt
mvn -B -q -o compile > $T/full.log 2>&1; rm -f build/admit/zz-trial.txt
logs=($T/full.log)
for i in 1 2 3 4 5 6 7 8; do
  python3 build/tools/admit.py "$R" "${logs[@]}" --write > /dev/null
  for f in $T/base/*.txt; do b=build/admit/$(basename $f); [ -f $b ] || touch $b; sort -u $f $b | grep -v '^#' > $T/u; { grep '^#' $f | head -1; cat $T/u; } > $b; done
  if mvn -B -q -o compile > $T/it$i.log 2>&1; then echo "grown at $i: $(cat build/admit/*.txt | grep -vc '^#') files"; exit 0; fi
  logs+=($T/it$i.log); echo "iter $i: $(grep -c 'ERROR\|error:' $T/it$i.log) error lines"
done
echo "not converged"; exit 1
