package unzip.shartine.mobile.feature.home.main
