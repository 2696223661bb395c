package e.z.l.c.gatt

import java.util.UUID

/**
 * The services a connected device offered in discovery.
 */
class GattServices(val services: List<UUID> = emptyList()) {
    override fun toString() = "GattServices(services=$services)"
}
