// Stand-in for Hiido statistics options (the library's class f) that StatisticsApi is set up with.
package com.yy.hiidostatis.api;

public class f {
}
