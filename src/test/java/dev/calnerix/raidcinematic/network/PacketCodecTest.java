/*
 * Checks that the three packet codecs decode what they encode, and that a SelectTeamPacket whose
 * team count lies outside zero to six is refused.
 */
package dev.calnerix.raidcinematic.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class PacketCodecTest {

    /**
     * Encodes into a heap buffer and decodes from the same one, so a field read in another order
     * than written shows up as inequality.
     */
    private static <T> T roundTrip(class_9139<class_2540, T> codec, T packet) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, packet);
        return codec.decode(buf);
    }

    @Test
    void packetsReadBackWhatTheyWrite() {
        // Negative x and y with a large z, so sign and range of each coordinate must survive the
        // position encoding.
        class_2338 pos = new class_2338(-300, -60, 4_000);
        OpenTeamSelectPacket open = new OpenTeamSelectPacket(pos);
        assertEquals(open, roundTrip(OpenTeamSelectPacket.CODEC, open));
        TeamSelectInfoPacket info = new TeamSelectInfoPacket(pos, 3, 4, 2, true, 300);
        assertEquals(info, roundTrip(TeamSelectInfoPacket.CODEC, info));
        SelectTeamPacket select = new SelectTeamPacket(pos, List.of(UUID.randomUUID(), UUID.randomUUID()));
        assertEquals(select, roundTrip(SelectTeamPacket.CODEC, select));
    }

    @Test
    void aTeamCountOutsideZeroToSixFailsDecoding() {
        class_2338 pos = new class_2338(0, 0, 0);
        // Seven ids, one past the limit; the round trip as a whole must throw DecoderException.
        assertThrows(DecoderException.class, () -> roundTrip(SelectTeamPacket.CODEC,
            new SelectTeamPacket(pos, Collections.nCopies(7, UUID.randomUUID()))));
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The second case builds bytes by hand, the position and then -1 through method_10804 in
        // the count's place, so read meets a negative count.
        buf.method_10807(pos);
        buf.method_10804(-1);
        assertThrows(DecoderException.class, () -> SelectTeamPacket.read(buf));
    }
}
