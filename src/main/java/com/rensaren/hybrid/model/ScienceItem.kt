package com.rensaren.hybrid.model

// A science or social science row is a subject row under another name
typealias ScienceItem = SubjectItem
