package com.rensaren.hybrid.adapter

// Science and social science lists show the same rows as subject lists
typealias ScienceAdapter = SubjectAdapter
