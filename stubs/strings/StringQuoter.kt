// Stand-in for the JSON string printer: a quoted, escaped string.
package strings

object StringQuoter {
    @JvmStatic fun appendQuoted(sb: StringBuilder, value: String) {
        sb.append('"')
        for (c in value) {
            when {
                c == '"' || c == '\\' -> sb.append('\\').append(c)
                c < ' ' -> sb.append("\\u%04x".format(c.code))
                else -> sb.append(c)
            }
        }
        sb.append('"')
    }
}
