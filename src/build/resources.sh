#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt2 (called by the Maven build in generate-sources):
# compiles src/main/res, links it against Debian's framework-res.apk into target/strate.ap_ and
# writes R.java under target/generated-sources/r. The ids of the first commit's R.java are kept
# through a stable-ids file derived from it.
set -euo pipefail
base="${1:-.}"
cd "$base"
out="${2:-target}"
mkdir -p "$out/generated-sources/r"
awk '
  /public static final class [a-z]+ *\{/ { t = $5; next }
  /public static final int [A-Za-z0-9_]+ *= *0x7f/ {
    name = $5; val = $7; sub(/;.*/, "", val); print "com.evlenix.strate:" t "/" name " = " val
  }' src/main/java/com/evlenix/strate/R.java > "$out/stable-ids.txt"
rm -f "$out/res.zip"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link "$out/res.zip" -o "$out/strate.ap_" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml \
  --java "$out/generated-sources/r" \
  --stable-ids "$out/stable-ids.txt" \
  --auto-add-overlay
