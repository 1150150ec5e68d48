#!/bin/bash
# Stand-in for the product's installer (run as root, safe to run again): installs and starts
# Debian's PostgreSQL, sets the postgres password, creates database vk7000db, builds the stand-in
# Encrypt library and writes the preferences that the programs read.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
INSTALL_FOLDER=$ROOT/stubs/installFolder
DB_PASSWORD=vk7000-postgres
# The key of com.obterel.utility.CryptoUtility, which decrypts the stored password.
CRYPTO_KEY=ObterelSvcKey128

command -v pg_ctlcluster >/dev/null && command -v openssl >/dev/null && command -v gcc >/dev/null \
	&& [ -f /usr/include/openssl/evp.h ] \
	|| { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql openssl gcc libssl-dev; }

[ -n "$(pg_lsclusters -h)" ] || pg_createcluster "$(ls /usr/lib/postgresql | sort -V | tail -n 1)" main
read -r PG_VERSION PG_CLUSTER PG_PORT _ _ DATA_PATH _ < <(pg_lsclusters -h | head -n 1)
pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" status >/dev/null || pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" start
(cd / && runuser -u postgres -- psql -q -p "$PG_PORT" -c "ALTER USER postgres PASSWORD '$DB_PASSWORD'")
(cd / && runuser -u postgres -- psql -p "$PG_PORT" -tAc "SELECT 1 FROM pg_database WHERE datname = 'vk7000db'" | grep -q 1) \
	|| (cd / && runuser -u postgres -- createdb -p "$PG_PORT" vk7000db)

JDK_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$INSTALL_FOLDER/Service/Utilities/lib"
gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" stubs/encrypt/Encrypt.c \
	-o "$INSTALL_FOLDER/Service/Utilities/lib/libEncrypt.so" -lcrypto

# write_node FOLDER KEY VALUE ...: one preference node, as java.util.prefs keeps it on Unix.
write_node() {
	local folder=$1
	shift
	mkdir -p "$folder"
	{
		echo '<?xml version="1.0" encoding="UTF-8" standalone="no"?>'
		echo '<!DOCTYPE map SYSTEM "http://java.sun.com/dtd/preferences.dtd">'
		echo '<map MAP_XML_VERSION="1.0">'
		while [ $# -gt 0 ]; do
			echo "  <entry key=\"$1\" value=\"$2\"/>"
			shift 2
		done
		echo '</map>'
	} > "$folder/prefs.xml"
}

hex() { od -An -tx1 | tr -d ' \n'; }
ENCRYPTED_PASSWORD=$(printf %s "$DB_PASSWORD" | openssl enc -aes-128-ecb -K "$(printf %s "$CRYPTO_KEY" | hex)" | hex)

# The user root that -DprefPath=$ROOT/stubs/prefs selects (com.obterel.common, config, database).
USER_PREFS=$ROOT/stubs/prefs/.java/.userPrefs
write_node "$USER_PREFS/aten/AtenUnizon" installFolder "$INSTALL_FOLDER" servicePort 1829
write_node "$USER_PREFS/aten/AtenUnizon/Postgresql" ip 127.0.0.1 port "$PG_PORT" username postgres \
	password "$ENCRYPTED_PASSWORD"

# The system root (the vk7000 code); without /etc/.java/.systemPrefs the JDK would use java.home.
SYSTEM_PREFS=/etc/.java/.systemPrefs
write_node "$SYSTEM_PREFS/aten/AtenUnizon" installFolder "$INSTALL_FOLDER" serverPort 8443
write_node "$SYSTEM_PREFS/aten/vk7000/Postgresql" ip 127.0.0.1 port "$PG_PORT" username postgres \
	password "$DB_PASSWORD" dataPath "$DATA_PATH"
echo "Installed: PostgreSQL $PG_VERSION on port $PG_PORT, install folder $INSTALL_FOLDER"
