#!/usr/bin/env bash
# Runs before compiling (see pom.xml). $1 = list (leave out the files of ../excluded-sources.txt) or all.
# 1. target/included-src: the sources to compile.
# 2. R and the resource table: one aapt call over the app's res (with values/public.xml made from ViewIds.java,
#    so that every R.id keeps its value) and every library's res; R for the app's package and each library's.
# 3. Robolectric's test_config.properties, pointing at that table and the manifest.
set -euo pipefail
mode=${1:-list}
root=$(cd .. && pwd)
out=$(pwd)/target
rm -rf "$out/included-src" "$out/merged-res" "$out/generated-sources/r"
[ "$mode" = all ] || rm -rf "$out/classes" # no stale classes; -Pall keeps them for its Java check
mkdir -p "$out/included-src" "$out/merged-res/values" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

cp -r "$root/src/main/java/." "$out/included-src/"
if [ "$mode" != all ]; then
  grep -v '^\s*\(#\|$\)' "$root/excluded-sources.txt" | while read -r f; do rm -f "$out/included-src/$f"; done
fi

[ -d "$root/src/main/res" ] && cp -r "$root/src/main/res/." "$out/merged-res/"
ids=$(sed -n 's/^ *public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-fA-F]*\);/\1 \2/p' "$root/src/main/java/io/pridevia/pridevia/ViewIds.java")
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- Made by app/prepare.sh from ViewIds.java: every id keeps its value. -->'
  echo '<resources>'
  echo "$ids" | while read -r name value; do
    echo "  <item type=\"id\" name=\"$name\"/>"
    echo "  <public type=\"id\" name=\"$name\" id=\"$value\"/>"
  done
  echo '</resources>'
} > "$out/merged-res/values/public.xml"

libres=()
packages=com.google.android.libraries.places
for aar in "$root"/libs/target/aar/*/; do
  [ -d "$aar/res" ] && libres+=(-S "$aar/res")
  packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$out/merged-res" "${libres[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=io.pridevia.colonialinternacional
PROPS
