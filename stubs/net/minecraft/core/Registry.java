// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { BY_KEY.put(key, this); }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }

    /**
     * A repeated id silently overwrites the entry here; Minecraft's registry rejects duplicates.
     */
    public <E extends T> E register(String id, E entry) {
        ids.put(entry, ResourceLocation.parse(id));
        entries.put(ids.get(entry), entry);
        return entry;
    }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }
    public T get(ResourceLocation id) { return entries.get(id); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
    public ResourceLocation getKey(T entry) { return ids.get(entry); }
    public Set<ResourceLocation> keySet() { return entries.keySet(); }
}
