// Stand-in for net.minecraft.locale.Language (only the en_us lookup, as a package helper).
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The en_us translations of every {@code assets/<namespace>/lang/en_us.json} on the classpath. */
final class Translations {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> table;

    private Translations() {
    }

    /** The translation of key with its arguments filled in; the key itself when unknown. */
    static String format(String key, Object[] args) {
        String pattern = table().get(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARGUMENT.matcher(pattern);
        int next = 0;
        while (matcher.find()) {
            String value = matcher.group(2).equals("%") ? "%"
                    : arg(args, matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++);
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String arg(Object[] args, int index) {
        if (index < 0 || index >= args.length) {
            return "";
        }
        return args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
    }

    /**
     * Reads the en_us.json of every namespace on the classpath, and a later file overwrites
     * duplicate keys; the game's server-side default language reads only the minecraft namespace
     * file.
     */
    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                Enumeration<URL> roots = Translations.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    load(roots.nextElement());
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return table;
    }

    private static void load(URL assets) throws IOException, URISyntaxException {
        if (assets.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) assets.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (var entry : jar.stream().toList()) {
                    if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                        read(jar.getInputStream(entry));
                    }
                }
            }
        } else if (assets.getProtocol().equals("file")) {
            try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                for (Path file : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                    read(Files.newInputStream(file));
                }
            }
        }
    }

    private static void read(InputStream in) {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
            table.putAll(entries);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
