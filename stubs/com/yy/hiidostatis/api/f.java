// Stand-in for Hiido statistics options (obfuscated name f) that StatisticsApi is set up with.
package com.yy.hiidostatis.api;

public class f {
}
