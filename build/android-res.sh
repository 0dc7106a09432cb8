#!/bin/sh
# Runs in generate-sources: expands the AARs that copy-dependencies put in target/aar, puts their
# classes on the class path (target/classes), runs aapt over the app's and the AARs' resources
# (R classes and the resource apk) and writes Robolectric's test_config.properties.
# Arguments: basedir target package framework-res.apk java.home extra-packages
set -e
BASE=$1; TARGET=$2; PKG=$3; FRAMEWORK=$4; JAVA_HOME_DIR=$5; EXTRA=$6
AAR=$TARGET/aar
X=$AAR/x
GEN=$TARGET/generated-sources/r
mkdir -p "$X" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

extract() { # zip dir
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "$JAVA_HOME_DIR/bin/jar" xf "$1")
  fi
}

for f in "$AAR"/*.aar; do
  name=$(basename "$f" .aar)
  d=$X/$name
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    extract "$f" "$d"
    case "$name" in
      androidx.test.*) out=$TARGET/test-classes ;;
      *) out=$TARGET/classes ;;
    esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$out"
    done
    rm -rf "$out/META-INF"
    touch "$d/.done"
  fi
done

# Resource dirs of the libraries, the one with the most symbols first (dependents before dependencies).
RES_ARGS=""
PKGS=$EXTRA
for line in $(for d in "$X"/*; do
    name=$(basename "$d")
    case "$name" in androidx.test.*) continue ;; esac
    [ -d "$d/res" ] || continue
    n=0; [ -f "$d/R.txt" ] && n=$(wc -l < "$d/R.txt")
    echo "$n:$name"
  done | sort -t: -k1,1nr); do
  name=${line#*:}; n=${line%%:*}
  RES_ARGS="$RES_ARGS -S $X/$name/res"
  if [ "$n" -gt 0 ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$name/AndroidManifest.xml" | head -n 1)
    case ":$PKGS:" in *":$p:"*) ;; *) [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS="$PKGS:$p" ;; esac
  fi
done

ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || { ASSETS=$TARGET/assets; mkdir -p "$ASSETS"; }

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" $RES_ARGS \
  -A "$ASSETS" \
  -I "$FRAMEWORK" \
  -J "$GEN" --custom-package "$PKG" --extra-packages "$PKGS" \
  -F "$TARGET/resources.ap_"

CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<CFGEOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$PKG
CFGEOF
