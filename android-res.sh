#!/usr/bin/env bash
# android-res.sh - run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has listed the resolved AARs in target/aar/{main,all}-aars.txt.
#
#  1. makes sure Debian's aapt (aapt1) and framework-res.apk (API 29) are installed;
#  2. unpacks every AAR under target/aar/<name>/;
#  3. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unpacking it into
#     target/classes (compile-scope AARs) or target/test-classes (test-only AARs),
#     since Maven puts no AAR on a class path;
#  4. runs aapt over the app's res/ plus every AAR's res/, generating R.java for the app
#     package and, with the same ids, for every library package (--extra-packages),
#     and the resource apk that Robolectric loads (binary resources mode);
#  5. writes com/android/tools/test_config.properties (read by Robolectric) into
#     target/generated-test-resources/robolectric.
set -euo pipefail

BASEDIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
cd "$BASEDIR"
TARGET="$BASEDIR/target"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

# --- 1. tools ---------------------------------------------------------------------------
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ]; then SUDO=""; elif command -v sudo >/dev/null 2>&1; then SUDO="sudo"; else
    echo "android-res.sh: need Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
    exit 1
  fi
  echo "android-res.sh: installing aapt and android-framework-res"
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get install -y -q aapt android-framework-res >/dev/null \
    || { $SUDO apt-get update -q >/dev/null && $SUDO apt-get install -y -q aapt android-framework-res >/dev/null; }
fi

unzip_to() { # unzip_to ARCHIVE DEST [unzip exclusions...]
  local archive="$1" dest="$2"; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$archive" -d "$dest" "$@"
  else
    (cd "$dest" && jar xf "$archive")
  fi
}

# AARs are built with aapt2, whose values XML aapt1 partly rejects:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction" ...>
#    ("Fraction types not allowed")
#  - <attr format="f" name="android:x"/>  (a framework attr re-declared with a format
#    inside a declare-styleable: "Attribute android:x has already been defined") -> no format
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  # resources for API 30+ only (values-v31, color-night-v31, ...) may name framework
  # resources that API 29's framework-res.apk lacks: drop them (tests use the base ones)
  local dropped="$(dirname "$1")/dropped.names" d
  : > "$dropped"
  while IFS= read -r d; do
    case "$(basename "$d")" in
      values*) perl -ne 'print "$1 $2\n" while /<(color|dimen|string|bool|integer|style|fraction|plurals)\s+name="([^"]+)"/g;
                         print "$2 $1\n" while /<item\s+name="([^"]+)"\s+type="(\w+)"/g;
                         print "$1 $2\n" while /<item\s+type="(\w+)"\s+name="([^"]+)"/g' "$d"/*.xml \
                 | sed 's/\./_/g' >> "$dropped" ;;
      *) for f in "$d"/*; do b="$(basename "$f")"; echo "$(basename "$d" | cut -d- -f1) ${b%%.*}"; done >> "$dropped" ;;
    esac
    rm -rf "$d"
  done < <(find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?')
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<dimen\s+name="([^"]*)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")}{<attr$1$2}g;
    s{<attr\b([^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{<attr$1}g;
    s{<font\s+name="([^"]*)"\s*>([^<]*)</font>}{<item type="font" name="$1">$2</item>}g;
  '
  # forward @id/ references in library layouts: aapt1 wants @+id/
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

read_list() { # one path per line from a build-classpath output file
  [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true
}

mapfile -t MAIN_AARS < <(read_list "$TARGET/aar/main-aars.txt")
mapfile -t ALL_AARS < <(read_list "$TARGET/aar/all-aars.txt")

# --- 2./3. unpack AARs, classes onto the class path ------------------------------------
mkdir -p "$TARGET/classes" "$TARGET/test-classes"
RES_DIRS=()        # in Maven's resolution order: direct dependencies first
PACKAGES=()
for aar in "${ALL_AARS[@]}"; do
  name="$(basename "$aar" .aar)"
  dir="$TARGET/aar/$name"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    fix_res_for_aapt1 "$dir/res"
    touch "$dir/.unpacked"
  fi
  dest="$TARGET/test-classes"
  for m in "${MAIN_AARS[@]}"; do [ "$m" = "$aar" ] && dest="$TARGET/classes" && break; done
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # the app builds its own LocationResult and LocationAvailability: the library's must not
    # shadow them
    x=(); case "$name" in play-services-location-*) x=(-x 'com/google/android/gms/location/LocationResult*.class'
      'com/google/android/gms/location/LocationAvailability*.class');; esac
    [ -f "$jar" ] && unzip_to "$jar" "$dest" "${x[@]}"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_DIRS+=("$dir/res")
    pkg="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | sed -n 1p)"
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
done

# --- 4. aapt ----------------------------------------------------------------------------
APP_PKG="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | sed -n 1p)"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/robolectric/resources.ap_"
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"

# aapt1: when several -S directories define the same resource, the first one (left to
# right) wins.  So: generated ids, then the app, then the libraries in Maven's resolution
# order (direct dependencies before what they depend on), like Gradle's resource merge.
# aapt2 accepts @id/x before the @+id/x that creates it (later in the same layout, or in
# another file); aapt1 does not.  Declare every @+id up front in a generated values file,
# given as the first (base) resource directory.
IDS_RES="$TARGET/aar/_ids/res"
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "${RES_DIRS[@]}" $( [ -d "$APP_RES" ] && echo "$APP_RES" ) 2>/dev/null \
    | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"

ARGS=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK" -S "$IDS_RES")
[ -d "$APP_RES" ] && ARGS+=(-S "$APP_RES")
for d in "${RES_DIRS[@]}"; do ARGS+=(-S "$d"); done
[ -d "$APP_ASSETS" ] && ARGS+=(-A "$APP_ASSETS")
EXTRA="$(printf '%s\n' "${PACKAGES[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)"
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "$EXTRA")
ARGS+=(--output-text-symbols "$TARGET/aar")
"$AAPT" "${ARGS[@]}"

# a resource defined only in a dropped -v30+ directory would be missing from the R
# classes, and library code using it would fail with NoSuchFieldError: warn
awk '{print $2" "$3}' "$TARGET/aar/R.txt" | sort -u > "$TARGET/aar/R.names"
for f in "$TARGET"/aar/*/dropped.names; do
  [ -s "$f" ] || continue
  m="$(sort -u "$f" | comm -23 - "$TARGET/aar/R.names" | sed -n 1,5p)"
  [ -z "$m" ] || echo "android-res.sh: WARNING resources only in API 30+ dirs, now missing: $(echo $m)" >&2
done

# --- 5. Robolectric's build-system config ----------------------------------------------
CFG="$TARGET/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: ${#ALL_AARS[@]} AARs (${#MAIN_AARS[@]} compile scope), R for $APP_PKG + ${#PACKAGES[@]} library packages"
