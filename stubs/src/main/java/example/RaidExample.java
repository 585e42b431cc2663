/*
 * The start: does the host's part, Minecraft with Fabric, Cobblemon and Raid Dens, and no more.
 * It boots the mod through the loader stand-in, lays one active raid crystal in a server and a
 * client level, and walks one player through the mod's jobs, printing what each step got back.
 * Tests build the same world through its constructors.
 */
package example;

import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.raids.RaidBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.joml.Quaternionf;

public final class RaidExample {

    public static final class_2338 CRYSTAL_POS = new class_2338(8, 64, 8);
    public static final class_2960 BOSS_ID = class_2960.method_60655("raiddens", "example_boss");
    /** Tier five: up to 3 Pokémon, 4 players, 2 faints shared. */
    public static final RaidBoss BOSS = new RaidBoss(RaidTier.TIER_FIVE, species("charizard"), Set.of(), 3, 4, 2, true);

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 serverLevel = new class_3218();
    public final class_638 clientLevel = new class_638();
    public final RaidBoss boss;
    public final RaidCrystalBlockEntity crystal;
    public final class_3222 player;
    public final class_1657 clientPlayer;
    /** Snorlax, the third, has fainted. */
    public final List<Pokemon> party = List.of(pokemon("pikachu", false), pokemon("eevee", false),
        pokemon("snorlax", true), pokemon("gengar", false), pokemon("lapras", false));
    public final class_3244 connection;

    public RaidExample() {
        this(BOSS);
    }

    /** A crystal of this boss with one other player already in its raid, and the player two blocks away. */
    public RaidExample(RaidBoss boss) {
        Launcher.boot();
        this.boss = boss;
        class_2680 active = new class_2680(new RaidCrystalBlock(), true);
        crystal = new RaidCrystalBlockEntity(CRYSTAL_POS, UUID.randomUUID(), BOSS_ID, boss);
        // With BOSS this makes the crystal's player count 1 of a maximum of 4, so startOrJoinRaid
        // still has room for the player.
        crystal.players.add(UUID.randomUUID());
        serverLevel.setBlock(CRYSTAL_POS, active, crystal);
        clientLevel.setBlock(CRYSTAL_POS, active, new RaidCrystalBlockEntity(CRYSTAL_POS, crystal.getUuid(), BOSS_ID, null));
        ClientRaidRegistry.BOSSES.put(BOSS_ID, boss);

        UUID uuid = UUID.randomUUID();
        player = new class_3222(uuid, serverLevel, 10, 64, 10);
        clientPlayer = new class_1657(uuid, clientLevel, 10, 64, 10);
        PlayerExtensionsKt.party(player).addAll(party);
        List<Pokemon> slots = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
        slots.clear();
        slots.addAll(party);
        // Five Pokémon plus this null give six slots, the last one empty.
        slots.add(null);

        class_310 minecraft = class_310.method_1551();
        minecraft.field_1687 = clientLevel;
        minecraft.guiWidth = 470;
        minecraft.guiHeight = 452;
        minecraft.method_1507(null);
        connection = new class_3244(server, player);
        ClientPlayNetworking.connection = connection;
    }

    public static class_2960 species(String name) {
        return class_2960.method_60655("cobblemon", name);
    }

    private static Pokemon pokemon(String name, boolean fainted) {
        return new Pokemon(UUID.randomUUID(), species(name), 1f, fainted, Set.of());
    }

    public class_1269 use(class_1268 hand) {
        return UseBlockCallback.EVENT.invoker().interact(clientPlayer, clientLevel, hand, new class_3965(CRYSTAL_POS));
    }

    public static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    public static class_332 frame() {
        class_332 frame = new class_332(470, 452);
        screen().method_25394(frame, 0, 0, 0f);
        return frame;
    }

    /** At 470x452 the screen lays out at scale 1: party slots 46 px square, 54 px apart, from (104, 255). */
    public static void clickSlot(int index) {
        // 127 is 104 + 23 and 278 is 255 + 23, the centre of a 46 px slot; for example, index 2
        // clicks (235, 278), inside the third slot.
        screen().method_25402(127 + 54 * index, 278, 0);
    }

    /** Start spans x 78 to 246 and Leave x 260 to 392, both at y 329 to 353. */
    public static void clickButton(boolean start) {
        // Each click lands in the middle of its button: 162 is halfway from 78 to 246, 326 is
        // halfway from 260 to 392, and 341 is halfway from 329 to 353.
        screen().method_25402(start ? 162 : 326, 341, 0);
    }

    public BattleStartResult battle() {
        return RaidBuilder.build(player, new PokemonEntity.WithRaid(crystal.getUuid()), party.get(0).getUuid(), boss);
    }

    /** One world frame, seen from the player's eyes. */
    public void renderWorld() {
        // The 1.62 added to y raises the camera from the player's feet to eye height.
        class_4184 camera = new class_4184(new class_243(clientPlayer.x, clientPlayer.y + 1.62, clientPlayer.z), new Quaternionf());
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker()
            .afterTranslucent(new WorldRenderContext(new class_4587(), type -> new class_4588() {}, camera, clientLevel));
    }

    public void disconnect() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, server);
        ClientPlayNetworking.connection = null;
    }

    public static void main(String[] args) throws Exception {
        RaidExample world = new RaidExample();
        System.out.println("1. Booted from fabric.mod.json; RaidCrystalBlock now implements "
            + Arrays.toString(RaidCrystalBlock.class.getInterfaces()));
        System.out.println("2. Crystal at (8, 64, 8) with boss " + BOSS_ID + "; the player stands at (10, 64, 10) with "
            + world.party.stream().map(p -> p.speciesId().method_12832() + (p.isFainted() ? " (fainted)" : "")).toList());
        System.out.println("3. Empty-hand use on the crystal: "
            + (world.use(class_1268.field_5808) == class_1269.field_21466 ? "consumed" : "passed") + ", screen open: "
            + screen().getClass().getSimpleName());
        class_332 frame = frame();
        File png = new File("target/team-select.png");
        ImageIO.write(frame.image, "png", png);
        System.out.println("4. Wrote " + png + "; it reads " + frame.texts);
        for (int slot : new int[] {3, 2, 0, 1, 4}) {
            clickSlot(slot);
        }
        List<String> texts = frame().texts;
        System.out.println("5. Clicked gengar, snorlax, pikachu, eevee, lapras: the slots' pick badges and the counter read "
            + texts.subList(texts.indexOf("Choose your team") + 1, texts.indexOf("TIERS")));
        clickButton(true);
        System.out.println("   Start pressed; screen now " + screen());
        System.out.println("6. Raid battle built; its team: "
            + world.battle().team().stream().map(p -> p.getOriginalPokemon().speciesId().method_12832()).toList());
        PosableModel.DRAWN.clear();
        world.renderWorld();
        System.out.println("7. World frame drew " + PosableModel.DRAWN.stream().map(d -> d.species() + " at " + d.position()
            + " from the camera, colour " + Integer.toHexString(d.color())).toList());
        world.disconnect();
        System.out.println("8. Player disconnected.");
    }
}
