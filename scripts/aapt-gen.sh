#!/usr/bin/env bash
# Makes R.java and the resource apk (res/, assets/, manifest) with Debian's aapt.
set -euo pipefail
BASEDIR="$(cd "${1:-.}" && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  bash "$BASEDIR/scripts/install-android-tools.sh"
fi
GEN="$BASEDIR/target/generated-sources/aapt"
APKDIR="$BASEDIR/target/aapt"
rm -rf "$GEN"; mkdir -p "$GEN" "$APKDIR"
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --output-text-symbols "$APKDIR" \
  -F "$APKDIR/resources.ap_"
