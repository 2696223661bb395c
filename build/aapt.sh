#!/usr/bin/env bash
# Fetches the AARs of build/aars.txt, unpacks their classes into target/classes and their res/ into
# target/aars/NAME/res, then links src/main/res with them through Debian's aapt, writing the resource
# package target/resources.ap_ and every R class into target/generated-sources/r.
set -euo pipefail
repo=${1:-$HOME/.m2/repository}
cd "$(dirname "$0")/.."
T=target; A=$T/aars; GEN=$T/generated-sources/r
mkdir -p "$A" "$T/classes" "$GEN"
fetch=()
while read -r gav; do
  case "$gav" in ""|\#*) continue;; esac
  IFS=: read -r g a v <<<"$gav"
  f="$repo/${g//.//}/$a/$v/$a-$v.aar"
  [ -f "$f" ] || fetch+=("$g:$a:$v:aar")
done < build/aars.txt
for x in "${fetch[@]}"; do
  mvn -q -B dependency:get -Dartifact="$x" -Dtransitive=false
done
stamp=$A/.stamp
if [ ! -f "$stamp" ] || [ build/aars.txt -nt "$stamp" ] || [ build/aapt.sh -nt "$stamp" ] || [ ! -d "$T/classes/androidx" ]; then
  rm -rf "$A"; mkdir -p "$A"
  while read -r gav; do
    case "$gav" in ""|\#*) continue;; esac
    IFS=: read -r g a v <<<"$gav"
    d="$A/$g.$a"; mkdir -p "$d"
    unzip -qo "$repo/${g//.//}/$a/$v/$a-$v.aar" -d "$d"
    # uCrop's own crop screen is on the old support library: stubs/src/com/yalantis/ucrop/UCropActivity.kt stands for it
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' 'com/yalantis/ucrop/UCropActivity*' -d "$T/classes"
    # Kotlin finds top-level functions (findNavController, lifecycleScope...) through the module files
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
    if [ -d "$d/res/values" ]; then   # aapt 1 knows no <id name="x"/> tag
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml
      # nor a format on android: attributes inside a styleable (constraintlayout 2)
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' "$d"/res/values*/*.xml
    fi
  done < build/aars.txt
  touch "$stamp"
fi
pkgs=$(cat build/r-packages.txt | grep -v '^#' | tr '\n' ':')
for m in "$A"/*/AndroidManifest.xml; do
  [ -d "$(dirname "$m")/res" ] || continue
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1):
done
res=(-S src/main/res)
for d in "$A"/*/res; do res+=(-S "$d"); done
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" --extra-packages "${pkgs%:}"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.syronix.iotunion
P
