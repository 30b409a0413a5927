#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied into target/aars.
# Maven puts no AAR on a class path: their classes.jar (and libs/*.jar) are unpacked into the class
# output. Their res/ is linked with the app's by Debian's aapt, which writes R (final ids) for the
# manifest package, the other R packages the code names and each AAR's package, and the resource
# APK and manifest that Robolectric loads (binary resources, its default mode).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

packages=(com.wondertek.cj_yun com.drabetro.client com.zt.player com.drabetro.ctmediacloud com.example.qrcode)
res_args=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # Debian's aapt knows ids only as <item type="id">
    if [ -d "$dir/res" ]; then find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +; fi
  fi
  name=$(basename "$dir")
  if [ ! -f "$classes/.aar-$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$classes" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
    done
    touch "$classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

assets=()
if [ -d "$root/src/main/assets" ]; then assets=(-A "$root/src/main/assets"); fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.drabetro.icecityplus
PROPS
