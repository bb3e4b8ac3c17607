#!/usr/bin/env bash
# Makes com.mercusys.halo.R, each library's R and the resource package from src/main/res plus every
# AAR's res/ (unpacked by android-libs), and tells Robolectric where they are.
# Called by the build (app.xml, generate-sources) with the app's target folder as its argument.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$top/target}
framework=/usr/share/android-framework-res/framework-res.apk
aars=$top/android-libs/target/aar
res_args=(-S "$top/src/main/res")
packages=()
for lib in "$aars"/*/; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  if [ -d "$lib/res" ]; then
    res_args+=(-S "$lib/res")
  # a library without resources still gets an R where the sources name it (butterknife.R)
  elif ! grep -rqF "$package.R." "$top/src/main/java"; then
    continue
  fi
  packages+=("$package")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.mercusys.halo
PROPS
