/*
 * Builds a panel where the player picks, in order, up to `raidPartySize()` (at least one) of their
 * non-fainted party Pokémon, then sends those picks with the crystal position to the server. On
 * construction it reads the boss from the block entity at the packet's position and snapshots each
 * non-null party slot into a PartyEntry. The layout method derives every position from one scale
 * factor `ui`, and the draw methods only read those positions. Clicks on cells go through toggle,
 * which keeps the ordered `selected` list capped at `maxSelect` and keeps the start button active
 * only while something is picked.
 */
package dev.calnerix.raidcinematic.client.screen;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.config.RaidCinematicLang;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Client-side raid party selection screen.
 *
 * <p>Lets the player choose which of their Pokémon join the raid. Selections are
 * sent to the server via {@link SelectTeamPacket}.
 *
 * <p>The layout is built from responsive measurements (multiples of a UI scale
 * factor derived from the window size) so the panel and its contents scale with
 * the window.
 *
 * <p>The party is read client-side, from the slots of
 * {@code CobblemonClient.INSTANCE.getStorage().getParty()} — the party's own
 * {@link Pokemon} objects.
 */
public class TeamSelectScreen extends class_437 {

    /** Reference portrait size (in unscaled pixels) at UI scale 1. */
    private static final float REF_DIAMETER = 21f;

    // ---- palette ----
    private static final int OUTLINE = 0xFF000000;
    private static final int CARD = 0xF0141820;
    private static final int CARD_BORDER = 0xFF2B3242;
    private static final int ACCENT = 0xFFF5A623;
    private static final int GOLD = 0xFFFFC83C;
    private static final int TITLE = 0xFFF5A623;
    private static final int TITLE_GLOW = 0x33F5A623;
    private static final int LABEL = 0xFF8A93A5;
    private static final int WHITE = 0xFFF3F5FA;
    private static final int STAR_OFF = 0xFF444A58;
    private static final int PILL = 0xFF1E2532;
    private static final int PILL_BORDER = 0xFF333C4C;
    private static final int PILL_TEXT = 0xFFC5CCDA;
    private static final int SLOT_TOP = 0xFF212A37;
    private static final int SLOT_BOT = 0xFF161C26;
    private static final int SLOT_BORDER = 0xFF333C4C;
    private static final int GREEN = 0xFF57B368;
    private static final int GREEN_HOVER = 0xFF69C87B;

    /**
     * Entry i is drawn as legend swatch i next to `TIER_LABELS[i]`, so `TIER_LABELS` must have at
     * least as many entries as this array.
     */
    private static final int[] TIER_COLORS = {
            0xFF9AA3B2, 0xFF5FBE6B, 0xFF4A90E2, 0xFFF5C542, 0xFFE05555, 0xFFB061E0
    };
    private static final String[] TIER_LABELS = {"1", "2", "3", "4", "5", "6+"};

    /**
     * Kept for the whole screen's life: its position goes into the outgoing packet, and its party
     * size, lives, share flag and player counts fill the rule pills.
     */
    private final TeamSelectInfoPacket info;
    /**
     * Upper bound on `selected.size()`; toggle evicts the oldest pick instead of ever exceeding
     * it.
     */
    private final int maxSelect;

    /**
     * These three stay null when the boss lookup fails; drawStars, drawBossIcon and the name line
     * each check for null instead of failing.
     */
    private RaidTier tier;
    private class_2960 speciesId;
    private FloatingState bossState;

    private final List<PartyEntry> entries = new ArrayList<>();
    /**
     * Ordered oldest pick first: the index gives the number on each badge and decides which pick
     * toggle evicts at the cap; duplicates never occur because toggle removes a UUID that is
     * already present.
     */
    private final List<UUID> selected = new ArrayList<>();
    private class_4185 startButton;

    // ---- responsive layout (recomputed in init) ----
    private float ui = 1f;
    private int cardX, cardY, cardW, cardH;
    /**
     * These values (including `chooseY` and `counterY`) are offsets from `cardY`, while `rowY`,
     * `cardX`/`cardY` and the legend fields are absolute screen coordinates.
     */
    private int titleY, starsY, bossY, bossBox, pillsY, pillH;
    private int chooseY, rowY, counterY;
    private int legendX, legendY, legendW, legendH;
    private int slotSize, slotGap;
    /**
     * Preferred portrait edge in pixels, 40 at scale 1; renderPortrait shrinks it further to leave
     * 3 px of margin in small boxes.
     */
    private float portraitTarget;

    private TeamSelectScreen(TeamSelectInfoPacket info) {
        super(RaidCinematicLang.get("screen.raidcinematic.team.title"));
        this.info = info;
        // A party size of zero or below still allows one pick, so the start button can become
        // usable.
        this.maxSelect = Math.max(1, info.raidPartySize());
        // Both reads happen once, before layout, so every PartyEntry has x and y at 0 until the
        // layout method places it.
        readBoss(info);
        readParty();
    }

    /** Opens the selection screen on the client for the given request. */
    public static void open(TeamSelectInfoPacket info) {
        class_310.method_1551().method_1507(new TeamSelectScreen(info));
    }

    /** Scales a reference-size measurement by the current UI factor. */
    private int s(int v) {
        // Rounds to the nearest pixel, e.g. with `ui` 1.5, `s(46)` gives 69 and `s(7)` gives 11
        // (10.5 rounded up).
        return Math.round(v * ui);
    }

    // --- boss (client-side) ---

    private void readBoss(TeamSelectInfoPacket info) {
        try {
            class_310 mc = class_310.method_1551();
            // Each early return leaves the boss fields null, which the draw code shows as "?" with
            // five empty stars and no portrait.
            if (mc.field_1687 == null) return;
            var be = mc.field_1687.method_8321(info.pos());
            if (!(be instanceof RaidCrystalBlockEntity crystal)) return;
            class_2960 bossId = crystal.getRaidBossLocation();
            if (bossId == null) return;
            RaidBoss boss = ClientRaidRegistry.getRaidBoss(bossId);
            if (boss == null) return;
            tier = boss.getTier();
            speciesId = boss.getDisplaySpeciesIdentifier();
            bossState = new FloatingState();
            Set<String> aspects = boss.getDisplayAspects();
            // A null aspect set is replaced by an empty one, so the portrait state always holds a
            // set.
            bossState.setCurrentAspects(aspects != null ? aspects : Set.of());
        } catch (Throwable t) {
            // Any failure, including errors, is logged and the screen still opens with an empty
            // boss card.
            RaidCinematic.LOGGER.error("TeamSelectScreen: failed to read raid boss", t);
        }
    }

    // --- party (client-side) ---

    private void readParty() {
        try {
            List<Pokemon> slots = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
            if (slots == null) return;
            for (Pokemon pokemon : slots) {
                // Empty slots are skipped, so entry indexes follow party order but need not equal
                // slot numbers.
                if (pokemon == null) continue;
                entries.add(new PartyEntry(pokemon));
            }
        } catch (Throwable t) {
            RaidCinematic.LOGGER.error("TeamSelectScreen: failed to read client party", t);
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Scale the whole panel with the window (relative to a 470x452 baseline),
        // clamped so it never gets absurdly large and still shrinks on small windows.
        ui = class_3532.method_15363(Math.min(field_22789 / 470f, field_22790 / 452f), 0.75f, 1.8f);

        int n = entries.size();
        slotSize = s(46);
        slotGap = s(8);
        portraitTarget = 40.0f * ui;

        // Card width follows the widest row (plus padding), within the window.
        cardW = s(440);
        // At `ui` 1 with six entries: 6*46 + 5*8 = 316, plus 60 padding is 376, so the 440 default
        // width wins; with no entries one slot width is assumed.
        int rowW = n > 0 ? n * slotSize + (n - 1) * slotGap : slotSize;
        cardW = Math.max(cardW, rowW + s(60));
        // The window limit is applied last, so on a narrow window the card can end up narrower
        // than the row it frames.
        cardW = Math.min(cardW, field_22789 - s(16));
        cardX = (field_22789 - cardW) / 2;

        // Vertically space content so the start/leave row stays separate from the counter.
        titleY = s(22);
        starsY = titleY + s(26);
        bossY = titleY + s(48);
        bossBox = s(54);
        pillsY = bossY + bossBox + s(16);
        pillH = s(40);
        chooseY = pillsY + pillH + s(18);
        int rowRel = chooseY + s(16);
        counterY = rowRel + slotSize + s(8);
        cardH = counterY + s(58);
        // At `ui` 1 the chain gives pills at 140, heading at 198, cells at 214, counter at 268 and
        // `cardH` 326; a 452-high window then centers at (452 - 326 - 44) / 2 = 41, never closer
        // than `s(4)` to the top.
        cardY = Math.max(s(4), (field_22790 - cardH - s(44)) / 2);
        // The buttons sit 20 px below the counter, inside the card's remaining 58 px.
        int btnY = cardY + counterY + s(20);

        // Place party cells centered under the "choose" heading.
        rowY = cardY + rowRel;
        if (n > 0) {
            // Cells are centered on the window rather than on `cardX`, which matches the card only
            // while the card itself is centered and wide enough.
            int startX = (field_22789 - rowW) / 2;
            for (int i = 0; i < n; i++) {
                PartyEntry e = entries.get(i);
                e.x = startX + i * (slotSize + slotGap);
                e.y = rowY;
            }
        }

        // Styled Start + Leave buttons.
        int sw = s(168);
        int lw = s(132);
        int gap = s(14);
        int buttonH = s(24);
        int bx = (field_22789 - (sw + lw + gap)) / 2;
        // The start button is kept so updateStartButton can switch it on and off later.
        this.startButton = this.method_37063(new ThemedButton(bx, btnY, sw, buttonH,
                RaidCinematicLang.get("screen.raidcinematic.team.start"), b -> onStart(), true, ui));
        this.method_37063(new ThemedButton(bx + sw + gap, btnY, lw, buttonH,
                RaidCinematicLang.get("screen.raidcinematic.team.leave"), b -> method_25419(), false, ui));
        // Runs after the button exists, since updateStartButton does nothing while `startButton`
        // is null; the button starts inactive because nothing is selected yet.
        updateStartButton();

        // Tier legend pill at the very bottom.
        legendW = s(300);
        legendH = s(24);
        legendX = (field_22789 - legendW) / 2;
        // The legend hangs 12 px below the buttons, in the 44 px reserved under the card when
        // `cardY` was centered.
        legendY = btnY + buttonH + s(12);
    }

    private void onStart() {
        // Second guard besides the inactive button, so an empty team is never sent.
        if (selected.isEmpty()) return;
        RaidCinematicNetwork.sendToServer(
                new SelectTeamPacket(info.pos(), new ArrayList<>(selected)));
        method_25419();
    }

    private void updateStartButton() {
        if (startButton != null) {
            startButton.field_22763 = !selected.isEmpty();
        }
    }

    private void toggle(PartyEntry entry) {
        // Fainted cells ignore clicks, so they can never be selected.
        if (entry.fainted) return;
        if (selected.contains(entry.uuid)) {
            selected.remove(entry.uuid);
        } else {
            if (selected.size() >= maxSelect) {
                // At the cap: swap out the oldest pick for the new one.
                if (!selected.isEmpty()) selected.remove(0);
            }
            selected.add(entry.uuid);
        }
        updateStartButton();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The superclass call runs first, so the buttons get the click before the cells are
        // hit-tested.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        if (button == 0) {
            for (PartyEntry e : entries) {
                // Bounds are half-open, so a point on the right or bottom edge belongs to the next
                // pixel, not this cell; the first matching entry wins.
                if (mouseX >= e.x && mouseX < e.x + slotSize
                        && mouseY >= e.y && mouseY < e.y + slotSize) {
                    toggle(e);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = field_22789 / 2;

        // Title with glow.
        drawGlowTitle(context, method_25440().getString().toUpperCase(), cx, cardY + titleY, 1.7f * ui);

        // Star rating.
        drawStars(context, cx, cardY + starsY);

        // Boss mini-card.
        int bx = cardX + s(30);
        int by = cardY + bossY;
        drawBossIcon(context, bx, by, bossBox, delta);
        int textX = bx + bossBox + s(14);
        drawScaled(context, RaidCinematicLang.get("screen.raidcinematic.team.boss_label"), textX, by + s(12), 0.9f * ui, LABEL, false);
        // The species path is prettified for display, with "?" when no boss was found.
        drawScaled(context, class_2561.method_43470(speciesId != null ? prettifyName(speciesId.method_12832()) : "?"), textX, by + s(23), 1.5f * ui, WHITE, false);

        // Rule pills.
        int px = cardX + s(26);
        // Three equal pills share the card width minus 26 px margins on each side and two 10 px
        // gaps; at `cardW` 440 and `ui` 1 each is (440 - 52 - 20) / 3 = 122 px.
        int pw = (cardW - s(52) - 2 * s(10)) / 3;
        int py = cardY + pillsY;
        drawPill(context, px, py, pw, pillH, RaidCinematicLang.get("screen.raidcinematic.team.rules.party", info.raidPartySize()), ACCENT);
        String livesKey = info.shareLives()
                ? "screen.raidcinematic.team.rules.lives_shared"
                : "screen.raidcinematic.team.rules.lives";
        drawPill(context, px + pw + s(10), py, pw, pillH, RaidCinematicLang.get(livesKey, info.lives()), 0xFFE05570);
        drawPill(context, px + 2 * (pw + s(10)), py, pw, pillH,
                RaidCinematicLang.get("screen.raidcinematic.team.players", info.playerCount(), info.maxPlayers()), 0xFF5FA8E0);

        // "Choose" heading.
        drawScaled(context, RaidCinematicLang.get("screen.raidcinematic.team.select"), cx, cardY + chooseY, 1.1f * ui, WHITE, true);

        // The corner notch is at least 3 px even when `s(4)` rounds lower at small scales.
        int radius = Math.max(3, s(4));
        // First pass draws every cell body and portrait.
        for (PartyEntry e : entries) {
            roundRect(context, e.x, e.y, slotSize, slotSize, radius, OUTLINE);
            context.method_25296(e.x + 1, e.y + 1, e.x + slotSize - 1, e.y + slotSize - 1, SLOT_TOP, SLOT_BOT);
            renderPortrait(context, e.speciesId, e.state, e.contextScale, e.x, e.y, slotSize, delta);
        }
        // The second pass runs after every portrait, so halos, badges and fainted tints lie on top
        // of all cell contents.
        for (PartyEntry e : entries) {
            drawSlotDecor(context, e, radius);
        }

        // With an empty party there is nothing to count, so the counter pill is omitted.
        if (!entries.isEmpty()) {
            drawCounterPill(context, cx, cardY + counterY);
        }
        drawLegend(context);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Card panel with accent corner marks, drawn over the default background.
        super.method_25420(context, mouseX, mouseY, delta);
        int x0 = cardX, y0 = cardY, x1 = cardX + cardW, y1 = cardY + cardH;
        // The corner cut is at least 4 px, growing with `ui` as `s(6)`.
        int r = Math.max(4, s(6));
        roundRect(context, x0 - 2, y0 - 2, cardW + 4, cardH + 4, r, OUTLINE);
        roundRect(context, x0, y0, cardW, cardH, r, CARD);
        drawRoundBorder(context, x0, y0, cardW, cardH, r, CARD_BORDER);
        // Four accent squares, `L` px each, sit one pixel outside the card on each corner, over
        // the black outline.
        int L = s(7);
        context.method_25294(x0 - 1, y0 - 1, x0 - 1 + L, y0 - 1 + L, ACCENT);
        context.method_25294(x1 + 1 - L, y0 - 1, x1 + 1, y0 - 1 + L, ACCENT);
        context.method_25294(x0 - 1, y1 + 1 - L, x0 - 1 + L, y1 + 1, ACCENT);
        context.method_25294(x1 + 1 - L, y1 + 1 - L, x1 + 1, y1 + 1, ACCENT);
    }

    private void drawGlowTitle(class_332 context, String upper, int cx, int y, float scale) {
        class_2561 t = class_2561.method_43470(upper);
        // Eight copies offset 2 px in every direction in a translucent colour form the glow; the
        // offsets are applied before scaling, so the glow stays 2 px wide at any scale.
        int[][] off = {{0, -2}, {0, 2}, {-2, 0}, {2, 0}, {-2, -2}, {2, -2}, {-2, 2}, {2, 2}};
        for (int[] o : off) {
            drawScaled(context, t, cx + o[0], y + o[1], scale, TITLE_GLOW, true);
        }
        drawScaled(context, t, cx, y, scale, TITLE, true);
    }

    private void drawStars(class_332 context, int cx, int y) {
        // Tier ordinal 0 gives one gold star out of five; ordinal 6 gives seven gold stars,
        // because the total grows with `earned` past five.
        int earned = tier != null ? tier.ordinal() + 1 : 0;
        int total = Math.max(5, earned);
        float sc = 1.4f * ui;
        int step = 9;
        // Width in screen pixels: 9 units per star times the scale; at `ui` 1, five stars span
        // 5*9*1.4 = 63 px, starting 31.5 px left of center.
        float w = total * step * sc;
        float sx = cx - w / 2f;
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(sx, y, 0f);
        matrices.method_22905(sc, sc, 1f);
        for (int i = 0; i < total; i++) {
            boolean on = i < earned;
            context.method_51433(field_22793, on ? "★" : "☆", i * step, 0, on ? GOLD : STAR_OFF, false);
        }
        matrices.method_22909();
    }

    private void drawBossIcon(class_332 context, int x, int y, int size, float delta) {
        int r = Math.max(4, s(5));
        roundRect(context, x - 1, y - 1, size + 2, size + 2, r, ACCENT);
        roundRect(context, x, y, size, size, r, 0xFF11151C);
        // The frame is always drawn; the portrait only when readBoss found a species and built its
        // state.
        if (speciesId != null && bossState != null) {
            renderPortrait(context, speciesId, bossState, 1f, x, y, size, delta);
        }
    }

    private void drawPill(class_332 context, int x, int y, int w, int h, class_2561 text, int dotColor) {
        int r = Math.max(4, s(5));
        roundRect(context, x, y, w, h, r, OUTLINE);
        roundRect(context, x + 1, y + 1, w - 2, h - 2, r, PILL);
        drawRoundBorder(context, x, y, w, h, r, PILL_BORDER);
        int ds = Math.max(3, s(4));
        // A square colour dot of at least 3 px, vertically centered, 10 px in from the left edge.
        context.method_25294(x + s(10), y + h / 2 - ds / 2, x + s(10) + ds, y + h / 2 + ds / 2, dotColor);
        float scale = 0.95f * ui;
        float tw = field_22793.method_27525(text) * scale;
        // The text is centered in the area right of the dot; if it is wider than that area, it
        // starts at the 20 px offset and overflows right.
        float tx = x + s(20) + Math.max(0, (w - s(22) - tw) / 2f);
        drawScaled(context, text, tx, y + (h - 8 * scale) / 2f, scale, PILL_TEXT, false);
    }

    private void drawCounterPill(class_332 context, int cx, int y) {
        // Shows the pick count against the cap, e.g. "2 / 3".
        String raw = selected.size() + " / " + maxSelect;
        int textW = (int) (field_22793.method_1727(raw) * ui);
        int w = textW + s(22);
        int h = s(15);
        int px = cx - w / 2;
        int r = Math.max(4, s(6));
        roundRect(context, px, y, w, h, r, 0x22F5A623);
        drawRoundBorder(context, px, y, w, h, r, ACCENT);
        // The text is dimmer while nothing is picked.
        int color = selected.isEmpty() ? 0xFFB79350 : 0xFFFFD98A;
        drawScaled(context, class_2561.method_43470(raw), cx - textW / 2f, y + (h - 8 * ui) / 2f, ui, color, false);
    }

    private void drawSlotDecor(class_332 context, PartyEntry e, int radius) {
        if (e.fainted) {
            context.method_25294(e.x, e.y, e.x + slotSize, e.y + slotSize, 0x99400000);
        }
        // `-1` means unselected; otherwise the index gives the 1-based number in the badge.
        int order = selected.indexOf(e.uuid);
        if (order >= 0) {
            drawRoundBorder(context, e.x - 2, e.y - 2, slotSize + 4, slotSize + 4, radius, 0x55FFC83C);
            drawRoundBorder(context, e.x, e.y, slotSize, slotSize, radius, GOLD);
            drawRoundBorder(context, e.x + 1, e.y + 1, slotSize - 2, slotSize - 2, radius, GOLD);
            // The badge is a `bs`-sized square sitting 2 px outside the cell's top-left corner, a
            // black frame around a gold fill.
            int bs = s(13);
            context.method_25294(e.x - 2, e.y - 2, e.x - 2 + bs, e.y - 2 + bs, OUTLINE);
            context.method_25294(e.x - 1, e.y - 1, e.x - 3 + bs, e.y - 3 + bs, GOLD);
            String ns = Integer.toString(order + 1);
            // The number is centered horizontally in the gold area, and vertically with the offset
            // clamped at zero for small badges.
            context.method_51433(field_22793, ns, e.x - 1 + (bs - 2 - field_22793.method_1727(ns)) / 2,
                    e.y + Math.max(0, (bs - 10) / 2), 0xFF201400, false);
        } else {
            // Unselected cells get a plain border, reddish for fainted ones.
            drawRoundBorder(context, e.x, e.y, slotSize, slotSize, radius, e.fainted ? 0x80FF6060 : SLOT_BORDER);
        }
    }

    private void drawLegend(class_332 context) {
        int x0 = legendX, y0 = legendY, w = legendW, h = legendH;
        int r = Math.max(4, s(5));
        roundRect(context, x0, y0, w, h, r, 0xC0141820);
        drawRoundBorder(context, x0, y0, w, h, r, CARD_BORDER);

        float ss = 0.9f * ui;
        float tx = x0 + s(14);
        class_2561 tiers = RaidCinematicLang.get("screen.raidcinematic.team.tiers");
        drawScaled(context, tiers, tx, y0 + (h - 8 * ss) / 2f, ss, LABEL, false);
        // The cursor `tx` moves past the scaled label plus a 12 px gap before the swatches start.
        tx += field_22793.method_27525(tiers) * ss + s(12);

        int sq = s(8);
        // Each step draws an `s(8)` swatch, a 3 px gap, its label, then an 11 px gap before the
        // next swatch.
        for (int i = 0; i < TIER_COLORS.length; i++) {
            context.method_25294((int) tx, y0 + h / 2 - sq / 2, (int) tx + sq, y0 + h / 2 + sq / 2, TIER_COLORS[i]);
            tx += sq + s(3);
            drawScaled(context, class_2561.method_43470(TIER_LABELS[i]), tx, y0 + (h - 8 * ss) / 2f, ss, PILL_TEXT, false);
            tx += field_22793.method_1727(TIER_LABELS[i]) * ss + s(11);
        }
    }

    /**
     * Fits and draws a Cobblemon portrait into a {@code box}-pixel square at
     * (sx, sy), framed by a scissor so nothing leaks out. Any failure while
     * drawing the portrait is caught.
     */
    private void renderPortrait(class_332 context, class_2960 species, FloatingState state,
                                float contextScale, int sx, int sy, int box, float delta) {
        if (species == null || state == null) return;
        float cxf = sx + box / 2f, cyf = sy + box / 2f;
        // At `ui` 1 a 46 px cell gives min(40, 40) = 40, so the scale is 40/21 ≈ 1.905 and the
        // clip square is 40 px; the 54 px boss box gives min(40, 48) = 40 as well.
        float target = Math.min(portraitTarget, box - 6);
        float scale = target / REF_DIAMETER;
        int half = Math.round(REF_DIAMETER * scale / 2f);
        context.method_44379(Math.round(cxf) - half, Math.round(cyf) - half,
                Math.round(cxf) + half, Math.round(cyf) + half);
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(cxf, cyf, 0f);
        matrices.method_22905(scale, scale, 1f);
        // Translating to the center, scaling, then translating back scales around the box center,
        // not around the origin.
        matrices.method_46416(-cxf, -cyf, 0f);
        // Offset so the portrait sits centered in the cell.
        matrices.method_46416(cxf - 1f, cyf - 10.5f - 12f, 0f);
        // The catch sits inside the `method_22903`/`method_22909` pair, so that pair and the
        // closing `method_44380` still run when the portrait throws.
        try {
            GuiUtilsKt.drawPosablePortrait(
                    species, matrices, 13.0f, contextScale, false, state, delta);
        } catch (Throwable ignored) {
            // Leave the cell blank rather than crash.
        }
        matrices.method_22909();
        context.method_44380();
    }

    /** Draws a Text scaled, at unscaled (x,y). */
    private void drawScaled(class_332 context, class_2561 text, float x, float y, float scale, int color, boolean centered) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0f);
        matrices.method_22905(scale, scale, 1f);
        int w = field_22793.method_27525(text);
        // Centering is done in scaled space using the unscaled width, so the text ends up centered
        // on x after scaling; integer division can shift it by up to half a unit.
        context.method_51439(field_22793, text, centered ? -w / 2 : 0, 0, color, false);
        matrices.method_22909();
    }

    private static void roundRect(class_332 context, int x, int y, int w, int h, int r, int color) {
        // Three fills, a full-height middle column and two side strips inset by `r` from top and
        // bottom, leave an r×r square cut from each corner.
        context.method_25294(x + r, y, x + w - r, y + h, color);
        context.method_25294(x, y + r, x + r, y + h - r, color);
        context.method_25294(x + w - r, y + r, x + w, y + h - r, color);
    }

    private static void drawRoundBorder(class_332 context, int x, int y, int w, int h, int r, int color) {
        // Each edge is one pixel thick and stops `r` short of the corners, matching the notches
        // left by roundRect.
        context.method_25294(x + r, y, x + w - r, y + 1, color);
        context.method_25294(x + r, y + h - 1, x + w - r, y + h, color);
        context.method_25294(x, y + r, x + 1, y + h - r, color);
        context.method_25294(x + w - 1, y + r, x + w, y + h - r, color);
    }

    private static String prettifyName(String path) {
        if (path == null || path.isEmpty()) return "";
        // Example: "iron_valiant" becomes "Iron Valiant"; a double underscore gives an empty word
        // that is skipped, so "mr__mime" becomes "Mr Mime"; letters after the first keep their
        // case.
        String[] words = path.replace('_', ' ').split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0)));
            if (w.length() > 1) sb.append(w.substring(1));
        }
        return sb.toString();
    }

    /** Client-side snapshot of one visible party slot. */
    private static final class PartyEntry {
        private final UUID uuid;
        private final class_2960 speciesId;
        private final float contextScale;
        private final boolean fainted;
        private final FloatingState state;
        /**
         * Set by the layout method; before that both are 0.
         */
        private int x;
        private int y;

        private PartyEntry(Pokemon pokemon) {
            this.uuid = pokemon.getUuid();
            this.speciesId = pokemon.getSpecies().getResourceIdentifier();
            float cs = 1.0f;
            // Each lookup falls back on its own: scale 1.0, not fainted, and a state with no
            // aspects, so one failing call does not drop the entry.
            try { cs = pokemon.getForm().getBaseScale(); } catch (Throwable ignored) {}
            this.contextScale = cs;
            boolean fainted = false;
            try { fainted = pokemon.isFainted(); } catch (Throwable ignored) {}
            this.fainted = fainted;
            FloatingState fs = new FloatingState();
            try { fs.setCurrentAspects(pokemon.getAspects()); } catch (Throwable ignored) {}
            this.state = fs;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    /** A button we paint ourselves, so it matches the panel's design language. */
    private static final class ThemedButton extends class_4185 {

        private final boolean primary;
        private final float scale;

        private ThemedButton(int x, int y, int w, int h, class_2561 message, class_4185.class_4241 onPress,
                             boolean primary, float scale) {
            super(x, y, w, h, message, onPress, field_40754);
            this.primary = primary;
            this.scale = scale;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x0 = method_46426(), y0 = method_46427(), x1 = x0 + method_25368(), y1 = y0 + method_25364();
            boolean hover = method_25367();

            int bg;
            int fg;
            int border;
            if (primary) {
                // The primary colours depend on `field_22763`, which updateStartButton sets to
                // whether anything is selected; when inactive, hover has no effect on them.
                bg = !field_22763 ? 0xFF2E4A34 : hover ? GREEN_HOVER : GREEN;
                fg = !field_22763 ? 0xFF7C8C7E : 0xFF10240F;
                border = !field_22763 ? 0xFF2E4A34 : 0xFF7FE08C;
            } else {
                bg = !field_22763 ? 0xFF181C24 : hover ? 0xFF2A313E : 0xFF20262F;
                fg = !field_22763 ? 0xFF6A6A72 : hover ? 0xFFFFF0C0 : 0xFFE8E8F0;
                // The secondary border highlights on hover alone.
                border = hover ? ACCENT : PILL_BORDER;
            }

            // The corner cut follows the scale passed in, with a 4 px minimum.
            int r = Math.max(4, Math.round(5 * scale));
            roundRect(context, x0 - 1, y0 - 1, method_25368() + 2, method_25364() + 2, r, OUTLINE);
            roundRect(context, x0, y0, method_25368(), method_25364(), r, bg);
            drawRoundBorder(context, x0, y0, method_25368(), method_25364(), r, border);

            class_327 tr = class_310.method_1551().field_1772;
            String label = method_25369().getString().toUpperCase();
            // The label scale is clamped to 0.85 to 1.35 even when the panel scale is wider,
            // keeping the text size within that range.
            float s = class_3532.method_15363(scale, 0.85f, 1.35f);
            float tw = tr.method_1727(label) * s;
            class_4587 m = context.method_51448();
            m.method_22903();
            // The label is centered horizontally from its scaled width, and vertically by treating
            // text as 8 units tall.
            m.method_46416((x0 + x1) / 2f - tw / 2f, y0 + (method_25364() - 8 * s) / 2f, 0f);
            m.method_22905(s, s, 1f);
            context.method_51433(tr, label, 0, 0, fg, false);
            m.method_22909();
        }
    }
}
