#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes.jar and libs/*.jar into
# target/classes, test AARs into target/test-classes), runs aapt over src/main/res and every
# AAR's res to make R, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=${1:-$base/target}
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/tmp" "$gen"

unpack() { # $1: aar dir, $2: classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$2"
    done
    echo "$d"
  done
}

main_aars=$(unpack "$t/aars/main" "$t/classes")
unpack "$t/aars/test" "$t/test-classes" >/dev/null

res_args=(-S src/main/res)
pkgs=cn.sollarix.widget:com.teldalin.widget
for d in $main_aars; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$pkgs" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixvanex.elec.pandemimi
EOF
