#!/usr/bin/env bash
# Unpacks the support library AARs that maven-dependency-plugin copied to target/aars, compiles
# their resources with the app's through Debian's aapt (R for the app and every library package),
# and tells Robolectric where the manifest and resource APK are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r && mkdir -p $t/aar $t/classes $t/test-libs $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
  # androidx.test's monitor (brought by Robolectric) belongs on the test class path only
  case "$f" in *androidx.test*) out=$t/test-libs ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && (cd $out && jar xf "../../$d/classes.jar")
  case "$f" in *androidx.test*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $t/classes/META-INF
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.talnoro.mpscannerpro
P
