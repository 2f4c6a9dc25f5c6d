#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files,
# compiles all resources with Debian's aapt against API-29 framework-res.apk,
# and writes R.java, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
BASE="$1"                      # ${project.basedir}
OUT="${2:-$BASE/target}"
PKG=charoymagh.yadeyar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS="$OUT/aar-files" ; EXPLODED="$OUT/aars"
GEN="$OUT/generated-sources/r"
rm -rf "$EXPLODED" "$GEN"; mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); d="$EXPLODED/$name"
  unzip -q -o "$aar" -d "$d"
  # library classes go straight into target/classes (on both compile and test classpath)
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$OUT/classes"
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$OUT/classes"; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # resources for API > 29 can reference framework symbols that framework-res (API 29) lacks
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt v1 does not know AGP's <id name=".."/> shorthand, nor a format= on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    # nor forward @id/ references to ids that are only declared later (aapt2 tolerates them)
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" \
  --custom-package "$PKG" --extra-packages "$extra" \
  -J "$GEN" -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
