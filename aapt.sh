#!/bin/bash
# Links the app's resources with those of every AAR in target/aar (Debian's aapt), writing each
# package's R into target/generated-sources/r and the resource APK that Robolectric loads, and
# unpacks each AAR's classes.jar into target/classes, where the compile and test class paths see it.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r $t/classes
res=() pkgs=()
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
