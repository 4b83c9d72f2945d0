// Stand-in, a small working replacement, for the maker's Blank038API plug-in (com.elretec.blank038api.util.common.CommonUtil): file, slot and completion helpers.
package com.elretec.blank038api.util.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    public static void outputFileTool(InputStream in, File file) {
        file.getParentFile().mkdirs();
        try (InputStream stream = in) {
            Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Integer[] formatSlots(String text) {
        List<Integer> slots = new ArrayList<>();
        for (String part : text.split(",")) {
            String[] range = part.trim().split("-");
            int end = Integer.parseInt(range[range.length - 1].trim());
            for (int i = Integer.parseInt(range[0].trim()); i <= end; i++) {
                slots.add(i);
            }
        }
        return slots.toArray(new Integer[0]);
    }

    public static List<String> matchStart(List<String> list, String text) {
        List<String> result = new ArrayList<>();
        for (String entry : list) {
            if (entry.toLowerCase().startsWith(text.toLowerCase())) {
                result.add(entry);
            }
        }
        return result;
    }
}
