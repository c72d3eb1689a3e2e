// Stand-in for the game's class of that name: en_us texts, read from each mod's
// assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> texts = new HashMap<>();

    private Language() {}

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Unknown keys show as the key itself, as in the game. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    public void load(ClassLoader loader, String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return;
            Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            texts.putAll(read);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
