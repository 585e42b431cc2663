/* Stand-in for Raid Dens' IRaidAccessor: the raid a boss entity belongs to. */
package com.necro.raid.dens.common.util;

import java.util.UUID;

public interface IRaidAccessor {

    UUID crd_getRaidId();
}
