// Stand-in for Minecraft's MutableText; translations come from each mod's assets/<id>/lang/en_us.json.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_5250 implements class_2561 {
    static final Map<String, String> LANG = new HashMap<>();
    private final String text;

    static {
        // Unlike the game, where the language manager loads translations, this stub fills LANG at
        // class load from each mod's en_us.json, skipping mods without one.
        ClassLoader loader = class_5250.class.getClassLoader();
        try {
            for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id;
                try (Reader r = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                    id = new JsonParser().parse(r).getAsJsonObject().get("id").getAsString();
                }
                InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                if (lang != null) {
                    try (Reader r = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                            LANG.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}
