/*
 * Pads a chat line with leading spaces so that it shows centred. It adds up the drawn pixel width
 * of each visible character, skips each two-character § code, and sends the padded text to the
 * player.
 */
package it.alravia.welcomemessage;

import org.bukkit.entity.Player;

public class Methods {
    // Half the width of the default chat box, in pixels
    private static final int CHAT_CENTER = 160;
    private static final int SPACE_WIDTH = 4;

    public static void sendCenteredMessage(Player player, String message) {
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c == '§' && i + 1 < message.length()) {
                char code = Character.toLowerCase(message.charAt(++i));
                if (code == 'l') {
                    bold = true;
                } else if ("0123456789abcdefr".indexOf(code) >= 0) {
                    bold = false;
                }
            } else {
                width += charWidth(c) + 1 + (bold ? 1 : 0);
            }
        }
        StringBuilder spaces = new StringBuilder();
        // For example, "Hi" is 5+1 plus 1+1, so 8 pixels wide, which gives (160 - 4) / 4 = 39
        // spaces. Text wider than 320 pixels gets none.
        for (int i = 0; i < (CHAT_CENTER - width / 2) / SPACE_WIDTH; i++) {
            spaces.append(' ');
        }
        player.sendMessage(spaces + message);
    }

    // Width of a character in Minecraft's default font, in pixels, without the pixel after it
    private static int charWidth(char c) {
        if ("!',.:;i|".indexOf(c) >= 0) return 1;
        if ("`l".indexOf(c) >= 0) return 2;
        if (" \"I[]t".indexOf(c) >= 0) return 3;
        if ("()*<>fk{}".indexOf(c) >= 0) return 4;
        if ("@~".indexOf(c) >= 0) return 6;
        return 5;
    }
}
