#!/bin/bash
# Android resources for a Maven + Robolectric build, with Debian's `aapt` package (aapt2 by default, or aapt v1).
#  1. unpacks every AAR of target/aar-files/ (copied there by maven-dependency-plugin) into target/aars/<name>/
#  2. rewrites AAR res that the old Debian tools reject (tools/normalize-res.py)
#  3. links src/main/res + every AAR's res/ into target/resources.ap_ against framework resources ($3)
#  4. generates R.java for the AAR library packages (--extra-packages) and compiles them into target/classes;
#     packages whose R.java is hand-written under src/main/java keep theirs (public.xml pins the same ids)
#  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: aapt.sh <basedir> <build dir> <framework apk for -I>
# env:   AAPT_TOOL=aapt2|aapt (default aapt2); AAPT_MAX_SDK=29 to prune AAR res to an older framework (API 29);
#        AAPT_PROJECT_PACKAGES=a.b:c.d project packages that get a generated R
set -euo pipefail
BASE=$1; OUT=$2; FW=$3
TOOL=${AAPT_TOOL:-aapt2}
command -v "$TOOL" >/dev/null || { echo "$TOOL not found: apt-get install -y aapt" >&2; exit 1; }
[ -f "$FW" ] || { echo "framework apk $FW missing" >&2; exit 1; }
AARS=$OUT/aars
GEN=$OUT/generated-sources/aapt
APK=$OUT/resources.ap_
rm -rf "$GEN" "$APK"; mkdir -p "$GEN" "$AARS"

# 1. unpack (only AARs that are new or changed); `jar` needs nothing beyond the JDK
for f in "$OUT"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d=$AARS/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  rm -rf "$d/jni" "$d/META-INF" "$d/aidl" "$d/lint.jar" "$d/proguard.txt" "$d/annotations.zip"
  touch "$d/.fresh"
done

# 2. normalize the freshly unpacked res
fresh=(); for d in "$AARS"/*/; do [ -f "$d/.fresh" ] && [ -d "$d/res" ] && fresh+=("${d%/}/res"); done
if [ ${#fresh[@]} -gt 0 ] && [ "${NORMALIZE:-1}" = 1 ]; then
  prune=()
  if [ -n "${AAPT_MAX_SDK:-}" ]; then
    aapt dump resources "$FW" | sed -n 's/.*resource 0x01[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$OUT/framework-symbols.txt"
    prune=(--framework-symbols "$OUT/framework-symbols.txt" --max-sdk "$AAPT_MAX_SDK")
  fi
  python3 "$BASE/tools/normalize-res.py" "${prune[@]}" "${fresh[@]}"
fi

# library packages that need an R class: those whose R.txt lists symbols
pkgs=()
for d in "$AARS"/*/; do
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# and the project's own packages that have no hand-written R.java (AAPT_PROJECT_PACKAGES, colon-separated)
IFS=: read -ra own <<< "${AAPT_PROJECT_PACKAGES:-}"; pkgs+=("${own[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
python3 "$BASE/tools/public-xml.py" "$BASE"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# 3. link
if [ "$TOOL" = aapt2 ]; then
  FL=$OUT/aapt2-flat; mkdir -p "$FL"
  overlays=()
  for d in "$AARS"/*/; do
    d=${d%/}; [ -d "$d/res" ] || continue
    fl=$FL/$(basename "$d").flata
    if [ -f "$d/.fresh" ] || [ ! -f "$fl" ]; then aapt2 compile --dir "$d/res" -o "$fl"; fi
    overlays+=(-R "$fl")
  done
  aapt2 compile --dir "$BASE/src/main/res" -o "$FL/app.flata"
  overlays+=(-R "$FL/app.flata")              # last = wins over the libraries
  aapt2 link -o "$APK" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" "${overlays[@]}" "${assets[@]}" \
    --auto-add-overlay --no-version-vectors --java "$GEN" ${extra:+--extra-packages "$extra"} \
    --output-text-symbols "$OUT/R.txt" 2> >(grep -v -e "is compressed" -e "Unknown chunk type" -e "warn: generated id" >&2)
else
  res=(-S "$BASE/src/main/res")              # first -S = wins over the libraries
  for d in "$AARS"/*/; do [ -d "$d/res" ] && res+=(-S "${d%/}/res"); done
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$FW" -J "$GEN" ${extra:+--extra-packages "$extra"} --output-text-symbols "$OUT" -F "$APK"
fi
rm -f "$AARS"/*/.fresh

# 4. hand-written R.java wins; the rest is compiled straight into target/classes
while IFS= read -r f; do
  p=$(sed -n 's/^[[:space:]]*package[[:space:]]\+\([A-Za-z0-9_.]*\)[[:space:]]*;.*/\1/p' "$f" | head -1)
  rm -f "$GEN/${p//.//}/R.java"
done < <(find "$BASE/src/main/java" "$BASE/src/main/kotlin" -name R.java 2>/dev/null)
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac
mapfile -t rs < <(find "$GEN" -name R.java)
mkdir -p "$OUT/classes"
if [ ${#rs[@]} -gt 0 ]; then "$JAVAC" -nowarn -encoding UTF-8 -d "$OUT/classes" "${rs[@]}"; fi

# 5. Robolectric reads /com/android/tools/test_config.properties from the test class path
mkdir -p "$OUT/test-classes/com/android/tools"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$pkg
PROPS
echo "$TOOL: ${#rs[@]} library R classes, $(stat -c %s "$APK") bytes in $APK"
