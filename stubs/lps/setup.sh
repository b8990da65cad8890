#!/usr/bin/env bash
# Stand-in for the licence server's setup: makes, in the folder given, what lets the licence
# library reach stubs/lps/LicenceServerStandIn.java by settings alone:
#   server.p12  the stand-in's TLS key and certificate (keytool, self-signed, for the activation hosts)
#   trust.p12   a truststore holding that certificate  (-Djavax.net.ssl.trustStore=<folder>/trust.p12)
#   hosts       the activation hosts mapped to this machine (-Djdk.net.hosts.file=<folder>/hosts)
# Usage: setup.sh <folder> [address, default 127.0.0.1]. Password of both stores: changeit.
set -euo pipefail
dir=${1:?usage: setup.sh <folder> [address]}
addr=${2:-127.0.0.1}
hosts="activation.example activation-stage.example activation-dev.example"
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.crt"
keytool -genkeypair -alias lps -keyalg RSA -keysize 2048 -validity 30 -dname CN=activation.example \
    -ext SAN=dns:activation.example,dns:activation-stage.example,dns:activation-dev.example \
    -storetype PKCS12 -keystore "$dir/server.p12" -storepass changeit -noprompt 2>/dev/null
keytool -exportcert -rfc -alias lps -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt" 2>/dev/null
# certificate stored unprotected, so the client needs no trustStorePassword
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
    -importcert -alias lps -file "$dir/server.crt" -storetype PKCS12 -keystore "$dir/trust.p12" \
    -storepass changeit -noprompt >/dev/null 2>&1
printf '%s %s\n127.0.0.1 localhost %s\n' "$addr" "$hosts" "$(hostname)" > "$dir/hosts"
