/*
 * Pretty-prints a JSON string with a single character scan instead of a parser. format copies
 * quoted text unchanged and adds line breaks after commas and around brackets; isEscaped decides
 * whether a quote ends a string, and indent builds the leading spaces. The only state is the
 * current depth, which each '{' or '[' raises and each '}' or ']' lowers. Input is not checked,
 * whitespace outside strings is kept, and on any exception, such as a null argument, the original
 * argument is returned.
 */
package com.qihoo.minigame.sdk.webview.common;

/**
 * 自定义格式化
 *
 */
public class JsonFormatter {
    /**
     * 判断idx处之前连续的反斜杠个数是否为偶数，即后面的引号未被转义
     */
    private static boolean isEscaped(char[] letters, int idx) {
        // Walks left from idx counting consecutive backslashes; true means the count is even, so a
        // quote right after idx closes the string. For a\" the count is 1, false, so the quote
        // stays content; for a\\ followed by a quote the count is 2, true.
        int i = idx;

        int movements = 0;

        while (i > -1) {
            if (letters[i] != '\\')
                break;

            movements++;
            i -= 1;
        }

        // 没有反斜杠,或者反斜杠个数为偶数.
        return (movements % 2 == 0);
    }

    /**
     * @param count 需要缩进的层数，每层两个空格
     */
    private static String indent(int count) {
        StringBuilder os = new StringBuilder();

        // A zero or negative count appends nothing, so a depth pushed below zero by surplus
        // closing brackets just gives no indentation.
        for (int i = 0; i < count; i++) {
            os.append("  ");
        }

        return os.toString();
    }

    public static String format(String json) {

        try {
            String result;
            // A null json throws here, and the catch below then returns that null argument.
            char[] letters = json.toCharArray();

            StringBuilder sb = new StringBuilder();

            // 标记:缩进的深度
            int indentMark = 0;

            // loop in
            for (int i = 0; i < letters.length; i++) {

                // 如果遇到"表示开一对双引号,那么到下一个引号结束前的内容都是属性或者字符串属性值
                if (letters[i] == '\"') {
                    // begin "
                    sb.append(letters[i]);

                    // proccess item name or string item value
                    while (true) {
                        // Copies characters until a quote whose preceding backslash run is even,
                        // leaving i on that closing quote so the outer loop's increment steps past
                        // it; commas and brackets inside strings are therefore never reformatted,
                        // and an unterminated string runs i to the end, which also ends the outer
                        // loop.
                        i++;
                        if (i < letters.length) {
                            if (letters[i] == '\"' && isEscaped(letters, i - 1)) {
                                // end "
                                sb.append(letters[i]);
                                break;
                            }

                            sb.append(letters[i]);
                        } else {
                            break;
                        }
                    }
                } else {
                    if (letters[i] == ',') {
                        // be at the end of a property value.
                        sb.append(',');
                        sb.append('\n');
                        sb.append(indent(indentMark));
                    } else {
                        // Openers raise the depth before the newline so their contents sit one
                        // level deeper; tracing {"a":[1,2]} gives the lines {, then two spaces and
                        // "a":[, then four spaces and 1, then four spaces and 2, then two spaces
                        // and ], then }.
                        if (letters[i] == '{' || letters[i] == '[') {
                            indentMark++;
                            sb.append(letters[i]);
                            sb.append('\n');
                            sb.append(indent(indentMark));
                        } else {
                            // Closers lower the depth first and go on their own line at the
                            // parent's indentation, so an empty {} becomes {, an indented blank
                            // line, and }.
                            if (letters[i] == '}' || letters[i] == ']') {
                                indentMark--;
                                sb.append('\n');
                                sb.append(indent(indentMark));
                                sb.append(letters[i]);
                            } else {
                                sb.append(letters[i]);
                            }
                        }
                    }
                }
            }

            result = sb.toString();

            return result;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return json;
    }
}
