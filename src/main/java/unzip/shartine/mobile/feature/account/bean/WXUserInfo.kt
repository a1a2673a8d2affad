/*
 * Holds a user profile record whose text fields default to empty strings, whose privilege list is
 * nullable and whose sex defaults to 0. It can be encoded both by kotlinx.serialization and by
 * Java serialization, and toString prints every field.
 */
package unzip.shartine.mobile.feature.account.bean

import java.io.Serializable

@kotlinx.serialization.Serializable
class WXUserInfo : Serializable {

    var city: String = ""
    var country: String = ""
    var headimgurl: String = ""
    var nickname: String = ""
    var openid: String = ""
    /**
     * This is the only nullable field, and toString prints it as null when it is unset.
     */
    var privilege: List<String>? = null
    var province: String = ""
    var sex: Int = 0
    var unionid: String = ""

    override fun toString(): String {
        return "WXUserInfo{" +
                "city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", openid='" + openid + '\'' +
                ", privilege=" + privilege +
                ", province='" + province + '\'' +
                ", sex=" + sex +
                ", unionid='" + unionid + '\'' +
                '}'
    }

    companion object {
        /**
         * Changing this value makes earlier Java-serialized instances fail to deserialize.
         */
        private const val serialVersionUID = 1L
    }
}
