#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. copies the sources that are in the build (all of src/main/java but the entries of
#     build/not-in-build.tsv, and the given R classes, which the generated R replaces) and the
#     stand-ins in stubs/java to target/src;
#  2. unpacks each AAR's classes.jar into target/classes (Robolectric's androidx.test AARs into
#     target/test-classes);
#  3. links src/main/res with each AAR's res/ through Debian's aapt: R.java for every package the
#     code names, and target/resources.ap_ for Robolectric.
# With ALL=1 (the whole-tree profile) the list is ignored.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "prepare.sh: Debian's aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }

# 1. sources
rm -rf "$T/src" && mkdir -p "$T/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
grep -vE '(^|/)R(\$[^/]*)?(\.[0-9]+)?\.java$|\.[0-9]+\.(java|kt)$' "$T/all-sources.txt" > "$T/candidates.txt" || true
if [ "${ALL:-0}" = 1 ]; then
  cp "$T/candidates.txt" "$T/in-build.txt"
else
  # entries: a file or a folder (ending in /), a tab, the reason
  cut -f1 build/not-in-build.tsv | grep -v '^#' | grep . > "$T/out.txt" || true
  python3 - "$T/candidates.txt" "$T/out.txt" > "$T/in-build.txt" <<'PY'
import sys
cands = open(sys.argv[1]).read().split()
out = [l.strip() for l in open(sys.argv[2]) if l.strip()]
files = {o for o in out if not o.endswith('/')}
dirs = tuple(o for o in out if o.endswith('/'))
for c in cands:
    if c not in files and not c.startswith(dirs):
        print(c)
PY
fi
(cd src/main/java && tar cf - -T "../../../$T/in-build.txt") | (cd "$T/src" && tar xf -)
# stand-ins for outside SDKs that no registry serves (see README) are always built
[ -d stubs/java ] && cp -r stubs/java/. "$T/src/"

# 2. AAR classes (Maven copied the AARs to target/aar-files)
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
mkdir -p "$T/classes"
for aar in "$T"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true
done

mkdir -p "$T/test-classes"
for f in "$T"/test-aar-files/*.aar; do
  [ -f "$f" ] && unzip -p "$f" classes.jar > "$T/test.jar" && unzip -qo "$T/test.jar" -d "$T/test-classes" -x "META-INF/*" 2>/dev/null || true
done
rm -f "$T/test.jar"

# 3. resources
RES=(-S src/main/res)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# the support library 28 (older files) gives classes only: its resources clash with material's
for aar in "$T"/aars/*/; do
  case "$(basename "$aar")" in com.android.support*|android.arch*) continue ;; esac
  [ -d "$aar/res" ] && RES+=(-S "$aar/res")
done
PKGS=$(grep -v '^#' build/r-packages.txt | grep . | paste -sd: -)
for aar in "$T"/aars/*/; do
  case "$(basename "$aar")" in com.android.support*|android.arch*) continue ;; esac
  [ -d "$aar/res" ] && [ -f "$aar/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK" --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric reads its manifest and resources from this file on the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cs.crazyschool
PROPS
