#!/usr/bin/env bash
# The build's resource step (pom.xml runs it at generate-sources), in place of the Android Gradle plugin:
#  1. puts the classes of each unpacked AAR (target/aars/main, target/aars/test) on the class path by
#     unzipping its classes.jar and libs/*.jar into target/classes (target/test-classes for test AARs),
#     and the main ones into target/aar-classes too, for kotlinc;
#  2. compiles src/main/res and each AAR's res/ with Debian's aapt2 and links them against Debian's
#     framework-res.apk, pinning the ids in tools/stable-ids/*.txt (the numeric ids the code uses);
#  3. writes R.java for brivelin.app.media and for every AAR package, the resource apk, and
#     com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
out=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
aapt2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -x "$aapt2" ] || { echo "aapt2 not found at $aapt2 (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found (apt-get install android-framework-res)" >&2; exit 1; }

classes="$out/classes"; test_classes="$out/test-classes"; flat="$out/res-flat"
mkdir -p "$classes" "$test_classes" "$flat" "$out/generated-sources/r"

# 1. AAR classes (pom.xml copies the AARs to target/aars/main and target/aars/test)
for kind in main test; do
  dest=$classes; [ "$kind" = test ] && dest=$test_classes
  for file in "$out/aars/$kind"/*.aar; do
    [ -f "$file" ] || continue
    aar="${file%.aar}/"
    [ -f "$aar.unzipped" ] && continue
    rm -rf "$aar"; unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x "META-INF/*" >/dev/null; fi
      # a second copy for kotlinc, which doesn't read its own output folder as a class path entry
      if [ -f "$jar" ] && [ "$kind" = main ]; then unzip -qo "$jar" -d "$out/aar-classes" -x "META-INF/*" >/dev/null; fi
    done
    touch "$aar.unzipped"
  done
done

# 2. compile each library's res (once), then the app's res (every build)
packages=()
libs=()
for aar in "$out/aars/main"/*/; do
  name=$(basename "$aar")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    [ -f "$flat/$name.zip" ] || "$aapt2" compile --dir "$aar/res" -o "$flat/$name.zip"
    libs+=(-R "$flat/$name.zip")
  fi
done
rm -f "$flat/app.zip"
if [ -d "$root/src/main/res" ]; then
  "$aapt2" compile --dir "$root/src/main/res" -o "$flat/app.zip"
  libs+=(-R "$flat/app.zip")
fi

# 3. link
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'brivelin.app.media' | sort -u | paste -sd: -)
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
# the resource table is the manifest package's (brivelin.app.lee); the pins name the R package
cat /dev/null "$root"/tools/stable-ids/*.txt 2>/dev/null | sed "s/^brivelin\.app\.media:/brivelin.app.lee:/" > "$out/stable-ids.txt" || true
"$aapt2" link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --custom-package brivelin.app.media --extra-packages "$extra" \
  --stable-ids "$out/stable-ids.txt" --auto-add-overlay --no-version-vectors \
  --min-sdk-version 24 --target-sdk-version 34 \
  "${assets[@]}" "${libs[@]}" \
  --java "$out/generated-sources/r" -o "$out/resources.ap_"

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=brivelin.app.media
EOF
