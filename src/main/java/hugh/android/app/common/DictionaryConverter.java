/*
 * Converts Chinese text between character sets using two lazily loaded mapping tables. Index 0
 * reads zh2Hant.properties and index 1 reads zh2Hans.properties from the class's resources. Each
 * table also keeps the set of key prefixes shared by more than one entry. convert uses that set to
 * keep reading characters while a longer entry may still match, then replaces the longest found
 * key. Characters with no mapping are copied unchanged.
 */
package hugh.android.app.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 该类用于繁体转简体以及简体转换为繁体。
 */

public class DictionaryConverter {
    /**
     * 用一个静态变量统一存放所有的实例
     */
    private final static DictionaryConverter[] instances
            = new DictionaryConverter[2];

    /**
     * 用于转换的properties文件的名称
     */
    private final static String[] resourceFiles
            = new String[2];

    /**
     * 静态的初始化器
     */
    static {
        resourceFiles[0] = "zh2Hant.properties";
        resourceFiles[1] = "zh2Hans.properties";
    }

    /**
     * 该字典转换器所使用的文本字典
     */
    private Properties mappings;

    /**
     * 在执行转换时,该的字符串转化器先读取一个字符,
     * 再读取第二个字符. 如果检测到存在一个以已经读取的字符开头的
     * 词条，就会继续读入一个字符。prefixes用来描述这些词条的开头
     */
    private Set prefixes;

    /**
     * 构造函数，将properties文件中的内容读入到内存中
     */
    private DictionaryConverter(String resourceFile) {
        // If the resource is missing or fails to load, mappings stays empty, and convert then
        // returns its input unchanged.
        mappings = new Properties();
        prefixes = new HashSet();
        // 读入文本字典文件
        InputStream in = this.getClass().getResourceAsStream(resourceFile);
        if (in != null) {
            try {
                mappings.load(in);
            } catch (FileNotFoundException e) {

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ioe) {

                    }
                }
            }
        }
        // 初始化prefixes的内容
        buildPrefixSet();
    }

    /**
     * 获取一个字典实例
     */
    private static DictionaryConverter getInstance(int id) {
        // Builds each table once under a class lock, with a second null check inside it. An id
        // outside 0..1 returns null, and convert then throws NullPointerException.
        DictionaryConverter dc = null;
        if (id >= 0 && id < 2) {
            if (instances[id] == null) {
                synchronized (DictionaryConverter.class) {
                    if (instances[id] == null) {
                        instances[id] = new DictionaryConverter(resourceFiles[id]);
                    }
                }
            }
            dc = instances[id];
        }
        return dc;
    }

    /**
     * 使用指定的DictionaryConverter实例（由id指定）对
     * 源字符串进行转换
     */
    public static String convert(String text, int id) {
        // 取得实例
        DictionaryConverter converter = getInstance(id);
        // 所有转换的结果放入result中
        StringBuilder result = new StringBuilder();
        // 正在构建的词条
        StringBuilder buffer = new StringBuilder();
        // 开始转换
        for (int i = 0; i < text.length(); i++) {
            // Example with keys "AB" and "ABC" and input "ABD": "A" and "AB" are prefixes, so
            // reading goes on. "ABD" is neither a prefix nor a key, so "AB" is converted and "D"
            // is kept as the new buffer.
            buffer.append(String.valueOf(text.charAt(i)));
            if (converter.prefixes.contains(buffer.toString())) {
                // 无操作,该词条继续构建
            } else {
                if (converter.mappings.containsKey(buffer.toString())) {
                    result.append(converter.mappings.get(buffer.toString()));
                    buffer.setLength(0);
                } else {
                    // Splits off the newest character: everything before it is converted now, and
                    // it alone starts the next buffer.
                    StringBuilder temp = new StringBuilder(
                            buffer.subSequence(0, buffer.length() - 1));
                    buffer.delete(0, buffer.length() - 1);
                    converter.appendConverted(result, temp);
                }
            }
        }
        // Flushes the characters still buffered when the input ends; for empty text, the result is
        // empty.
        converter.appendConverted(result, buffer);
        return result.toString();
    }

    /**
     * 扫描字典并将需要的前缀加入prefixes中
     */
    private void buildPrefixSet() {
        // Counts how many keys start with each prefix, the full key included. For keys "AB" and
        // "ABC", "A" and "AB" count 2 and "ABC" counts 1. Only counts above 1 enter prefixes. A
        // key that no other key extends is therefore still found, through the mapping test in
        // convert.
        Map map = new HashMap();
        Set set = mappings.keySet();
        Iterator itor = set.iterator();
        while (itor.hasNext()) {
            String entry = (String) itor.next();
            if (entry.length() > 0) {
                for (int i = 0; i < entry.length(); i++) {
                    String key = entry.substring(0, i + 1);
                    if (map.containsKey(key)) {
                        Integer val = (Integer) map.get(key);
                        map.put(key, new Integer(val.intValue() + 1));
                    } else {
                        map.put(key, 1);
                    }
                }
            }
        }
        itor = map.keySet().iterator();
        while (itor.hasNext()) {
            String key = (String) itor.next();
            if ((Integer) map.get(key) > 1) {
                prefixes.add(key);
            }
        }
    }

    /**
     * 对buffer中的记录执行转换
     */
    private void appendConverted(StringBuilder result, StringBuilder buffer) {
        // Tries the whole buffer as a key; if that fails, it copies the first character raw and
        // retries the rest. For example, with only "BC" mapped, "ABC" yields "A" then the mapping
        // of "BC".
        while (buffer.length() > 0) {
            if (mappings.containsKey(buffer.toString())) {
                result.append(mappings.get(buffer.toString()));
                buffer.setLength(0);
            } else {
                result.append("" + buffer.charAt(0));
                buffer.delete(0, 1);
            }
        }
    }
}
