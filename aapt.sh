#!/bin/bash
# Unpacks the AARs listed by dependency:build-classpath, puts their classes into
# target/classes (so they are on the compile and test class path) and runs aapt
# to make R.java (app + one R per library package) and target/resources.ap_.
set -euo pipefail
out=target/aar; rm -rf $out target/generated-sources/r; mkdir -p $out target/classes target/generated-sources/r
res=() pkgs=(com.allen.library)
for aar in $(tr ':' ' ' < target/aars.txt); do
  d=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    sed -i 's#<id name=#<item type="id" name=#g' "$d"/res/values*/*.xml
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# grantor 2.5 was built against the old support library and Maven has no jetifier:
# rewrite those class names to androidx in the constant pools of the classes that use them.
python3 - $(grep -rlaE 'android/support/(annotation/|v4/app/ActivityCompat|v4/content/PermissionChecker|v7/app/)' target/classes) <<'PY'
import struct, sys
MAP = [(b'android/support/annotation/', b'androidx/annotation/'),
       (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
       (b'android/support/v4/content/PermissionChecker', b'androidx/core/content/PermissionChecker'),
       (b'android/support/v7/app/', b'androidx/appcompat/app/')]
SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for name in sys.argv[1:]:
    b = open(name, 'rb').read()
    out, i, k, n = bytearray(b[:10]), 10, 1, struct.unpack('>H', b[8:10])[0]
    while k < n:  # walk the constant pool, rewriting UTF8 entries
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            s = b[i + 3:i + 3 + ln]
            for old, new in MAP:
                s = s.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + ln
        else:
            out += b[i:i + 1 + SIZE[tag]]
            i += 1 + SIZE[tag]
        k += 2 if tag in (5, 6) else 1
    open(name, 'wb').write(out + b[i:])
PY
# stubs/libs/res holds the resources of the library stand-ins (R of com.allen.library)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/libs/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
