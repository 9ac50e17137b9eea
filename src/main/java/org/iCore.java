/*
 * Sets up the plugin. On enable it builds the shared Config, CategoryManager, CombatManager and
 * MapManager, attaches each command handler object to its command names as executor and, where
 * listed, tab completer, and registers the event listeners. It then starts the combat countdown
 * display, which onDisable stops. Construction follows the dependencies: Config comes first
 * because both managers take it, and CombatManager also needs the CategoryManager. A single
 * FeatureManager instance goes to the GUI and to the home, teleport, player-management and utility
 * commands, so they all work from the same object.
 */
package org;

import org.bukkit.plugin.java.JavaPlugin;
import org.jallaro.CategoryGUI;
import org.jallaro.CategoryManager;
import org.jallaro.CombatCommand;
import org.jallaro.CombatListener;
import org.jallaro.CombatManager;
import org.jallaro.Config;
import org.jallaro.ICoreCommand;
import org.zallenex.MapManager;
import org.zallenex.MapResetCommand;
import org.talroro.FeatureManager;
import org.talroro.HomeCommand;
import org.talroro.HomeManager;
import org.talroro.PlayerManagementCommand;
import org.talroro.TeleportationCommand;
import org.talroro.TeleportationManager;
import org.talroro.UtilityCommand;

public final class iCore extends JavaPlugin {
    /**
     * Only combatManager is needed outside onEnable, by onDisable to stop the countdown display;
     * config, categoryManager and mapManager are read only during onEnable in this class.
     */
    private CombatManager combatManager;
    private Config config;
    private CategoryManager categoryManager;
    private MapManager mapManager;

    @Override
    public void onEnable() {
        // Must come first because every manager and command built below takes this Config.
        config = new Config(this);
        categoryManager = new CategoryManager(config);
        combatManager = new CombatManager(this, config, categoryManager);
        mapManager = new MapManager(this);

        // Register CombatCommand
        CombatCommand cmd = new CombatCommand(combatManager, config);
        // One executor serves these six names and chooses its handler from command.getName(), so
        // each name registered here must match one of the names that onCommand compares against.
        getCommand("combatlogarea").setExecutor(cmd);
        getCommand("combatlogbypass").setExecutor(cmd);
        getCommand("combatlogexempt").setExecutor(cmd);
        getCommand("combatlogtag").setExecutor(cmd);
        getCommand("combatstatus").setExecutor(cmd);
        getCommand("combatinfo").setExecutor(cmd);

        // Register CategoryGUI
        FeatureManager featureManager = new FeatureManager(this, config);
        // CategoryGUI registers itself as a listener in its own constructor, so no registerEvents
        // call appears for it here; ICoreCommand receives this same GUI instance along with the
        // managers.
        CategoryGUI gui = new CategoryGUI(this, categoryManager, featureManager);
        ICoreCommand icoreCmd = new ICoreCommand(categoryManager, gui, combatManager, config);
        getCommand("icore").setExecutor(icoreCmd);
        getCommand("icore").setTabCompleter(icoreCmd);

        // Register MapResetCommand
        MapResetCommand mapCmd = new MapResetCommand(mapManager, config);
        // All three map commands share one object that acts as both executor and tab completer.
        getCommand("resetmapsave").setExecutor(mapCmd);
        getCommand("resetmapsave").setTabCompleter(mapCmd);
        getCommand("restmap").setExecutor(mapCmd);
        getCommand("restmap").setTabCompleter(mapCmd);
        getCommand("restmapcountdown").setExecutor(mapCmd);
        getCommand("restmapcountdown").setTabCompleter(mapCmd);

        // Register HomeCommand
        HomeManager homeManager = new HomeManager(this);
        HomeCommand homeCmd = new HomeCommand(homeManager, config, featureManager);
        // The same HomeCommand object handles all five names; homes and homelist get an executor
        // but no completer is set for them here.
        getCommand("sethome").setExecutor(homeCmd);
        getCommand("sethome").setTabCompleter(homeCmd);
        getCommand("home").setExecutor(homeCmd);
        getCommand("home").setTabCompleter(homeCmd);
        getCommand("delhome").setExecutor(homeCmd);
        getCommand("delhome").setTabCompleter(homeCmd);
        getCommand("homes").setExecutor(homeCmd);
        getCommand("homelist").setExecutor(homeCmd);

        // Register TeleportationCommand
        TeleportationManager tpManager = new TeleportationManager(this);
        TeleportationCommand tpCmd = new TeleportationCommand(tpManager, config, featureManager);
        // tpaccept, tpdeny, tpall and back are given only an executor, while the others also get
        // the tab completer from the same object.
        getCommand("tpa").setExecutor(tpCmd);
        getCommand("tpa").setTabCompleter(tpCmd);
        getCommand("tpahere").setExecutor(tpCmd);
        getCommand("tpahere").setTabCompleter(tpCmd);
        getCommand("tpaccept").setExecutor(tpCmd);
        getCommand("tpdeny").setExecutor(tpCmd);
        getCommand("tp").setExecutor(tpCmd);
        getCommand("tp").setTabCompleter(tpCmd);
        getCommand("tphere").setExecutor(tpCmd);
        getCommand("tphere").setTabCompleter(tpCmd);
        getCommand("tpall").setExecutor(tpCmd);
        getCommand("back").setExecutor(tpCmd);

        // Register PlayerManagementCommand
        PlayerManagementCommand pmCmd = new PlayerManagementCommand(config, this, featureManager);
        // This one object serves eight command names and is also registered as an event listener
        // further down.
        getCommand("freeze").setExecutor(pmCmd);
        getCommand("freeze").setTabCompleter(pmCmd);
        getCommand("kick").setExecutor(pmCmd);
        getCommand("kick").setTabCompleter(pmCmd);
        getCommand("mute").setExecutor(pmCmd);
        getCommand("mute").setTabCompleter(pmCmd);
        getCommand("unmute").setExecutor(pmCmd);
        getCommand("unmute").setTabCompleter(pmCmd);
        getCommand("vanish").setExecutor(pmCmd);
        getCommand("invsee").setExecutor(pmCmd);
        getCommand("invsee").setTabCompleter(pmCmd);
        getCommand("sudo").setExecutor(pmCmd);
        getCommand("sudo").setTabCompleter(pmCmd);
        getCommand("timeout").setExecutor(pmCmd);
        getCommand("timeout").setTabCompleter(pmCmd);
        getCommand("untimeout").setExecutor(pmCmd);
        getCommand("untimeout").setTabCompleter(pmCmd);
        // Registering pmCmd as a listener means the same instance handles both its commands and
        // its events.
        getServer().getPluginManager().registerEvents(pmCmd, this);

        // Register UtilityCommand
        UtilityCommand uCmd = new UtilityCommand(config, featureManager);
        // Every utility command name gets both executor and tab completer from the single
        // UtilityCommand instance.
        getCommand("heal").setExecutor(uCmd);
        getCommand("heal").setTabCompleter(uCmd);
        getCommand("feed").setExecutor(uCmd);
        getCommand("feed").setTabCompleter(uCmd);
        getCommand("speed").setExecutor(uCmd);
        getCommand("speed").setTabCompleter(uCmd);
        getCommand("gm").setExecutor(uCmd);
        getCommand("gm").setTabCompleter(uCmd);
        getCommand("god").setExecutor(uCmd);
        getCommand("god").setTabCompleter(uCmd);

        // Register Event Listeners
        getServer().getPluginManager().registerEvents(
            new CombatListener(this, combatManager, config, categoryManager),
            this
        );

        // Start Combat Countdown Display
        combatManager.startCountdownDisplay();
    }

    @Override
    public void onDisable() {
        // Ends the display that onEnable starts as its last step.
        combatManager.stopCountdownDisplay();
    }
}
