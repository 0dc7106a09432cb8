// Stand-in for Hiido statistics content (the library's class e) that StatisticsApi records.
package com.yy.hiidostatis.api;

public class e {
}
