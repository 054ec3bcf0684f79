#!/usr/bin/env bash
# Unpacks the copied libraries (see pom.xml): classes into target/classes, test classes into target/test-classes,
# each AAR's res/ and AndroidManifest.xml into target/aar/<name>/. The two support-library AARs are jetified first.
set -euo pipefail
cd target
stamp=$(md5sum ../pom.xml ../unpack.sh | md5sum)
[ "$(cat unpacked.stamp 2>/dev/null)" = "$stamp" ] && exit 0
rm -rf classes test-classes aar jetified
mkdir -p classes test-classes aar jetified
for aar in deps/recyclerviewfastscroller-*.aar deps/percent-*.aar; do
  java -cp "$(cat jetifier.cp)" ../Jetify.java "$aar" "jetified/$(basename "$aar")"
  rm "$aar"
done
unpack_classes() { # $1 = a jar, $2 = where its classes go
  unzip -qo "$1" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' -d "$2"
}
unpack_aar() { # $1 = an aar, $2 = where its classes go
  local name tmp
  name=$(basename "$1" .aar)
  tmp=aar/$name
  mkdir -p "$tmp"
  unzip -qo "$1" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unpack_classes "$tmp/classes.jar" "$2"
  for inner in "$tmp"/libs/*.jar; do [ -f "$inner" ] && unpack_classes "$inner" "$2"; done
  rm -rf "$tmp/classes.jar" "$tmp/libs" "$tmp/jni" "$tmp/proguard.txt" "$tmp/R.txt" "$tmp/public.txt" "$tmp/lint.jar"
}
for f in deps/*.jar; do unpack_classes "$f" classes; done
for f in deps/*.aar jetified/*.aar; do unpack_aar "$f" classes; done
for f in test-deps/*.aar; do unpack_aar "$f" test-classes; rm -rf "aar/$(basename "$f" .aar)"; done
echo "$stamp" > unpacked.stamp
