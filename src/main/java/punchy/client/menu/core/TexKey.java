/*
 * A texture named by its resource id.
 */
package punchy.client.menu.core;

public record TexKey(String id) {
}
