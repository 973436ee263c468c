// Stand-in for PlaceholderAPI, which no registry here serves: fills in %player_name%.
package me.clip.placeholderapi;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        // Real PlaceholderAPI fills %player_name% only with its Player expansion installed.
        return text.replace("%player_name%", player.getName());
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        return text.stream().map(line -> setPlaceholders(player, line)).collect(Collectors.toList());
    }
}
