#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path (target/classes),
# makes R (one R with final ids for the app and lib_base) and the resource APK with Debian's aapt,
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/aar-x" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=()
packages=com.ixreno.lib_base
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$out/classes"
    fi
  fi
  # support-compat is there for its classes; its resources are the ones androidx core redefines
  case "$(basename "$aar")" in support-compat-*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.ixreno.sunwind
PROPS
