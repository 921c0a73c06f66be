#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and
# makes R.java and the resource APK with Debian's aapt.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
RES=() PKGS=()
for scope in main test; do
  [ -d $T/aars/$scope ] || continue
  for aar in $(find $T/aars/$scope -name '*.aar' | sort); do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*' 2>/dev/null || true
    done
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && RES+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
      fi
    fi
  done
done
OWN=com.qihoo360.accounts.ui:com.qihoo360.accounts.ui.base:com.qihoo360.accounts:com.qihoo.recorder:com.qihoo.minigame.sdk:com.qihoo.qeditor:com.login:com.engine.logger:com.allenliu.versionchecklib:com.media.supplement
EXTRA=$OWN$(printf ':%s' "${PKGS[@]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
