#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: takes the classes out of the AARs that
# maven-dependency-plugin copied to target/aar, links the app's and the libraries' resources
# with Debian's aapt into target/resources.ap_, writes the R classes of the library packages and
# the Robolectric test config (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/res

# AAR classes go to target/classes.
for a in $T/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
done

# Resources: each library's that has any, then the app's, compiled and linked with aapt2 (aapt 1
# insists on attr as the first type, while the checked-in R.java has anim at 0x7f01). An earlier
# library wins over a later one, and the app over all.
res=()
pkgs=()
for d in $T/aar/*/; do
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    aapt2 compile --dir "$d"res -o $T/res/"$(basename "$d")".zip
    res=(-R $T/res/"$(basename "$d")".zip "${res[@]}")
  fi
  if [ -f "$d"AndroidManifest.xml ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
pkgs+=(com.zendeto.androidlelibrary com.dravalix.scs.scscommunicationsdk)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link --auto-add-overlay --non-final-ids --manifest src/main/AndroidManifest.xml \
  "${res[@]}" -R $T/res/app.zip -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$extra" --java $T/generated-sources/r -o $T/resources.ap_
# The app's own R.java is checked in (its ids pinned by res/values/public.xml).
rm -f $T/generated-sources/r/com/galdero/cooleranalytics/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.galdero.cooleranalytics
P

# The stand-in for the SCS SDK's native library (stubs/native), found through
# -Djava.library.path=<build dir>/native.
mkdir -p $T/native
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/native/scs_communication_decoder.c \
  -o $T/native/libscs_communication_decoder.so
