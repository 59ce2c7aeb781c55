#!/usr/bin/env bash
# Build step (generate-sources): AAR classes onto the class path, fonts into the assets,
# R and the resource APK through Debian's aapt, Robolectric's test_config, the native stand-in.
set -euo pipefail
T=$1; FW=$2; B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets/font" "$T/native"
S=(); P=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out="$T/classes"; case "$d" in *monitor*|*espresso*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ -d "$d/res" ] && S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for i in $(seq 1 49); do
  ext=ttf; [ "$i" -lt 3 ] && ext=otf
  cp -u /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$T/assets/font/f$i.$ext"
done
[ -d "$B/src/main/assets" ] && cp -ru "$B/src/main/assets/." "$T/assets/"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -A "$T/assets" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bramerel.art.blend.box.window.multi
PROPS
J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$J/include" -I"$J/include/linux" -o "$T/native/libNativeImageProcessor.so" "$B"/stubs/native/*.c
