#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's classes (test-only ones into
# target/test-classes), links the app's and the AARs' resources and assets with aapt into
# target/resources.ap_ and R.java, and writes Robolectric's test_config.properties.
# Usage: bash build/aar.sh <framework-res.apk>   (run by Maven in generate-sources)
set -euo pipefail
fw=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
main=$(tr ':' '\n' < $t/aar-main.txt)
res=()
pkgs=()
i=0
for aar in $(tr ':' '\n' < $t/aar-all.txt); do
  i=$((i + 1))
  d=$t/aar/$i-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/test-classes
  grep -qxF "$aar" <<< "$main" && out=$t/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.quarodor.shoton
PROPS
