#!/usr/bin/env bash
# Explodes the AARs copied by maven-dependency-plugin, puts their classes on the
# class path, builds the resource apk with Debian's aapt (v1) and writes
# Robolectric's com/android/tools/test_config.properties.
# usage: android-resources.sh BASEDIR BUILDDIR [FRAMEWORK_RES_APK]
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MAIN=$OUT/aar/main        # compile-scope AARs (dependency:copy-dependencies, repository layout)
ALL=$OUT/aar/all          # all AARs incl. test scope (androidx.test:monitor, ...)
X=$OUT/aar/exploded
GEN=$OUT/generated-sources/aapt
APK=$OUT/resources.ap_
CFG=$OUT/test-classes/com/android/tools/test_config.properties

rm -rf "$X" "$GEN" "$OUT/aar/test-classes"
mkdir -p "$X" "$GEN" "$OUT/classes" "$OUT/aar/test-classes" "$(dirname "$CFG")"

res=()       # -S dirs of the AARs, after the app's own res (first -S wins)
pkgs=()      # AAR manifest packages -> R classes via --extra-packages
while read -r rel; do
  d=$X/${rel%.aar}
  mkdir -p "$d"
  unzip -q -o "$ALL/$rel" -d "$d"
  if [ -e "$MAIN/$rel" ]; then dest=$OUT/classes; else dest=$OUT/aar/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ -e "$MAIN/$rel" ]; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < <(cd "$ALL" && find . -name '*.aar' | sed 's|^\./||' | LC_ALL=C sort)

python3 "$BASE/build/public-xml.py" "$BASE"

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK" "${assets[@]}" \
  -F "$APK" \
  -J "$GEN" \
  --extra-packages "$extra"
{ set +x; } 2>/dev/null

# The app keeps its given R and Manifest (ids pinned by res/values/public.xml): drop aapt's.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
rm -f "$GEN/${app//.//}/R.java" "$GEN/${app//.//}/Manifest.java"

cat > "$CFG" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$app
PROPS
