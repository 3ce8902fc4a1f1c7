#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries' classes into target/classes, compiles
# their resources and the app's with aapt2, and links them against Debian's framework-res.apk into
# target/app.ap_, the package Robolectric loads. Every app resource keeps the id R.java gives it.
set -euo pipefail
cd "$(dirname "$0")"
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
PKG=development.ultimapp.footballnewsyeovil
rm -rf $T/aar $T/res $T/r $T/generated-sources/r
mkdir -p $T/aar $T/res $T/r $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

overlays=()
packages=()
for aar in $T/aars/*.aar $T/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  out=$T/classes
  case "$aar" in $T/aars/test/*) out=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  case "$aar" in $T/aars/test/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    $AAPT2 compile --dir "$dir/res" -o $T/res/"$name".zip
    overlays+=(-R $T/res/"$name".zip)
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

$AAPT2 compile --dir src/main/res -o $T/res/app.zip

# R.java's numbers become aapt2's stable ids
awk -v pkg=$PKG '/static final class/ {type=$5} /static final int/ {sub(";", "", $7); print pkg ":" type "/" $5 " = " $7}' \
  src/main/java/${PKG//.//}/R.java > $T/stable-ids.txt

$AAPT2 link -o $T/app.ap_ --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --no-version-vectors \
  --stable-ids $T/stable-ids.txt --java $T/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" $T/res/app.zip

# The app keeps its own R.java; the libraries get aapt2's R classes with the final ids
cp -r $T/r/. $T/generated-sources/r/
rm -rf $T/generated-sources/r/${PKG//.//}

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$PKG
EOF
