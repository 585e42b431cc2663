/*
 * Walks a player from a raid crystal use to the raid battle, each test on its own RaidExample
 * world. A use opens TeamSelectScreen, whose drawn frame is read back as texts and pixels. Clicks,
 * or a SelectTeamPacket sent directly, go over RaidCinematicNetwork to the server, which keeps the
 * pick in TeamSelectionStore. The battle built afterwards is the only view of what the server
 * kept, so several tests end by comparing its species in order.
 */
package dev.calnerix.raidcinematic;

import static example.RaidExample.clickButton;
import static example.RaidExample.clickSlot;
import static example.RaidExample.frame;
import static example.RaidExample.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_raidcinematic_common_4c9b183990394110848621eec6fe05e5_f135f7fcbe935a31a559333ef82a0a5e6b7a0bfacb41a4e3827bf494dedeb03fcobblemonraiddensaddoncommon110devjar.PlatformMethods;

import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidBuilder;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import dev.calnerix.raidcinematic.client.screen.TeamSelectScreen;
import dev.calnerix.raidcinematic.mixin.RaidCrystalBlockInvoker;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import example.RaidExample;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** The player's path from a crystal use to the raid battle, through the loader, the loopback network and the applied mixins. */
class RaidFlowTest {

    private final RaidExample world = new RaidExample();

    /**
     * Lists the battle team as species strings such as "eevee", in battle order, so both
     * membership and order are checked.
     */
    private List<String> team(BattleStartResult result) {
        return result.team().stream().map(p -> p.getOriginalPokemon().speciesId().method_12832()).toList();
    }

    /** Sends the Start packet with the party Pokémon at these indexes; -1 stands for one that is in no party. */
    private void select(int... slots) {
        // Any negative index, not just -1, becomes a fresh random UUID, which matches no party
        // Pokémon.
        List<UUID> chosen = Arrays.stream(slots).mapToObj(i -> i < 0 ? UUID.randomUUID() : world.party.get(i).getUuid()).toList();
        RaidCinematicNetwork.sendToServer(new SelectTeamPacket(RaidExample.CRYSTAL_POS, chosen));
    }

    @Test
    void loadingRunsBothEntrypointsAndAppliesTheInvoker() {
        // The RaidCrystalBlock shown here declares no such interface, so this passing shows the
        // mixin was applied while loading.
        assertTrue(RaidCrystalBlockInvoker.class.isAssignableFrom(RaidCrystalBlock.class));
        assertNotNull(RaidCinematicNetwork.SEND_TO_PLAYER);
        assertNotNull(RaidCinematicNetwork.SEND_TO_SERVER);
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void emptyHandUseOpensTheScreenWithTheRaidsRules() {
        // DRAWN is static and grows with every render, so it is emptied first to count only what
        // this screen draws.
        PosableModel.DRAWN.clear();
        assertEquals(class_1269.field_21466, world.use(class_1268.field_5808));
        assertInstanceOf(TeamSelectScreen.class, screen());
        class_332 frame = frame();
        List<String> texts = frame.texts;
        for (String text : List.of("PREPARE RAID", "RAID BOSS", "Charizard", "Up to 3 Pokémon", "2 faints (shared)",
                "1/4 players", "Choose your team", "0 / 3", "START RAID", "LEAVE", "TIERS")) {
            assertTrue(texts.contains(text), text + " in " + texts);
        }
        assertEquals(5, Collections.frequency(texts, "★"));
        // The pixel at (235, 290) lies on the fainted slot; a red channel above twice the green
        // one, e.g. 0xC0 against 0x40, marks the red tint.
        int faintedSlot = frame.image.getRGB(235, 290);
        assertTrue((faintedSlot >> 16 & 0xFF) > 2 * (faintedSlot >> 8 & 0xFF), "the fainted slot is tinted red");
        assertEquals(Set.of("charizard", "pikachu", "eevee", "snorlax", "gengar", "lapras"),
            Set.copyOf(PosableModel.DRAWN.stream().map(d -> d.species().method_12832()).toList()));
    }

    @Test
    void otherUsesPassAndOpenNothing() {
        assertEquals(class_1269.field_5811, world.use(class_1268.field_5810));
        world.clientPlayer.mainHand = new class_1799("minecraft:stick", 1);
        assertEquals(class_1269.field_5811, world.use(class_1268.field_5808));
        world.clientPlayer.mainHand = class_1799.field_8037;
        // Only the block state changes, to one built with false, while method_8321 hands back the
        // existing block entity.
        world.clientLevel.setBlock(RaidExample.CRYSTAL_POS, new class_2680(new RaidCrystalBlock(), false),
            world.clientLevel.method_8321(RaidExample.CRYSTAL_POS));
        assertEquals(class_1269.field_5811, world.use(class_1268.field_5808));
        assertNull(screen());
    }

    @Test
    void serverAnswersNoOneOutOfReachAtMaxClearsOrAlreadyCleared() {
        // Each refusal changes one condition and restores it before the next, so each null screen
        // stems from that case alone; x = 30 is out of reach and x = 10 back in range.
        world.player.x = 30;
        world.use(class_1268.field_5808);
        assertNull(screen());
        world.player.x = 10;
        world.crystal.atMaxClears = true;
        world.use(class_1268.field_5808);
        assertNull(screen());
        world.crystal.atMaxClears = false;
        RaidHelper.CLEARED.put(world.crystal.getUuid(), Set.of(world.player.method_5667()));
        world.use(class_1268.field_5808);
        assertNull(screen());
    }

    @Test
    void missingBossValuesFallBackToDefaults() {
        // Only the species is given, so the other boss values the screen reads are null; the
        // one-player limit matches RaidCrystalBlock.startOrJoinRaid, which treats a null maximum
        // as 1.
        new RaidExample(new RaidBoss(null, RaidExample.species("mew"), null, null, null, null, null)).use(class_1268.field_5808);
        List<String> texts = frame().texts;
        assertTrue(texts.containsAll(List.of("Up to 6 Pokémon", "1 faint allowed", "1/1 players", "0 / 6")), texts.toString());
        assertEquals(5, Collections.frequency(texts, "☆"));
    }

    @Test
    void clicksPickUpToTheCapAndStartCarriesThePickOrderIntoTheBattle() {
        world.use(class_1268.field_5808);
        clickButton(true);
        clickSlot(2);
        assertTrue(frame().texts.contains("0 / 3"), "a fainted slot is not picked, and Start waits for a pick");
        // At the cap lapras swaps out gengar, the oldest pick; pikachu is then unpicked.
        for (int slot : new int[] {3, 0, 1, 4, 0, 3}) {
            clickSlot(slot);
        }
        assertTrue(frame().texts.contains("3 / 3"));
        clickButton(true);
        assertNull(screen());
        // Traced, the picks run [gengar], [gengar, pikachu], [gengar, pikachu, eevee], then lapras
        // drops gengar for [pikachu, eevee, lapras], unpicking pikachu leaves [eevee, lapras], and
        // gengar comes back last; the battle keeps that order.
        assertEquals(List.of("eevee", "lapras", "gengar"), team(world.battle()));
    }

    @Test
    void leaveAndEscapeCloseWithoutChoosing() {
        world.use(class_1268.field_5808);
        clickSlot(4);
        clickButton(false);
        assertNull(screen());
        world.use(class_1268.field_5808);
        clickSlot(4);
        screen().method_25404(256, 0, 0);
        assertNull(screen());
        // Neither closing path stored lapras, so the battle gets the team used when no choice
        // exists.
        assertEquals(List.of("pikachu", "eevee", "gengar"), team(world.battle()));
    }

    @Test
    void serverKeepsOnlyPartyPicksOnceEachCappedToThePartySize() {
        // Traced: 4 adds lapras, -1 matches no party Pokémon, the second 4 repeats, 1 and 3 add
        // eevee and gengar, and 0 (pikachu) falls past the three-Pokémon cap.
        select(4, -1, 4, 1, 3, 0);
        assertEquals(List.of("lapras", "eevee", "gengar"), team(world.battle()));
    }

    @Test
    void theChoiceServesOneBattleOfItsOwnRaid() {
        select(4);
        // A battle for another raid id leaves the choice in place, since consumeForRaid only hands
        // out a choice tagged with that same raid.
        assertEquals(List.of("pikachu", "eevee", "gengar"),
            team(RaidBuilder.build(world.player, new PokemonEntity.WithRaid(UUID.randomUUID()), null, world.boss)));
        assertEquals(List.of("pikachu", "eevee", "gengar"), team(RaidBuilder.build(world.player, new PokemonEntity(), null, world.boss)));
        // The battle of the crystal's own raid takes the choice and consumeForRaid removes it, so
        // the next battle is back to the no-choice team.
        assertEquals(List.of("lapras"), team(world.battle()));
        assertEquals(List.of("pikachu", "eevee", "gengar"), team(world.battle()));
    }

    @Test
    void aFailedStartOrADisconnectDropsTheChoice() {
        select(4);
        world.disconnect();
        assertEquals(List.of("pikachu", "eevee", "gengar"), team(world.battle()));

        RaidExample full = new RaidExample();
        full.crystal.players.addAll(List.of(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID()));
        Pokemon lapras = full.party.get(4);
        // The choice is put straight into the store before Start, so the no-choice team at the end
        // shows the failed Start removed an existing entry rather than only storing none.
        TeamSelectionStore.put(full.player.method_5667(), full.crystal.getUuid(), List.of(lapras.getUuid()));
        RaidCinematicNetwork.sendToServer(new SelectTeamPacket(RaidExample.CRYSTAL_POS, List.of(lapras.getUuid())));
        assertEquals(List.of("pikachu", "eevee", "gengar"), team(full.battle()));
    }
}
