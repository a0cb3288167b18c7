#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes and libs/*.jar into classes/, res/ for aapt) and runs
# Debian's aapt to make R for the app's packages and the AARs' own packages, and resources.ap_ for Robolectric.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res_args=()
pkgs=$(grep -rhoE '^import com\.example\.[A-Za-z0-9_.]+\.R;' "$base/src/main/java" | sed 's/^import //; s/\.R;$//' | sort -u)
for aar in "$out"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -s "$jar" ] && { unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true; }
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs="$pkgs $pkg"
done
extra=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
