/*
 * Stand-in for Raid Dens' raid crystal block entity: the raid's id, its boss (by id; the boss itself
 * only on the server), the players in the raid, and whether it has reached its clears.
 */
package com.necro.raid.dens.common.blocks.entity;

import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public class RaidCrystalBlockEntity extends class_2586 {

    private final UUID uuid;
    private final class_2960 raidBossLocation;
    private final RaidBoss raidBoss;
    public final Set<UUID> players = new HashSet<>();
    public boolean atMaxClears;

    public RaidCrystalBlockEntity(class_2338 pos, UUID uuid, class_2960 raidBossLocation, RaidBoss raidBoss) {
        super(pos);
        this.uuid = uuid;
        this.raidBossLocation = raidBossLocation;
        this.raidBoss = raidBoss;
    }

    public boolean isActive(class_2680 state) {
        return state.active();
    }

    public UUID getUuid() {
        return uuid;
    }

    public class_2960 getRaidBossLocation() {
        return raidBossLocation;
    }

    public RaidBoss getRaidBoss() {
        return raidBoss;
    }

    public int getPlayerCount() {
        return players.size();
    }

    public boolean isAtMaxClears() {
        return atMaxClears;
    }
}
