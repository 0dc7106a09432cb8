// Stand-in for Hiido statistics content (obfuscated name e) that StatisticsApi records.
package com.yy.hiidostatis.api;

public class e {
}
